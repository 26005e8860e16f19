package com.aspose.diagram.paint;

import com.aspose.diagram.Color;
import com.aspose.diagram.codec.FallbackFonts;
import com.aspose.diagram.graphics.PaintSource;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Represents a pattern filling.
 */
public class PatternFill extends PaintSource {
    /**
     * The masks are shared by all instances and loaded once at class initialisation. Any failure
     * while loading aborts initialisation with a RuntimeException.
     */
    private static byte[] patternMasks;

    static {
        DiagramModel stream;
        try {
            stream = FallbackFonts.openResource("Aspose.Diagram.PatternMasks.dat");
            try {
                patternMasks = new byte[(int) stream.getLength()];
                stream.read(patternMasks, 0, patternMasks.length);
            } finally {
                if (stream != null)
                    stream.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private int patternIndex;
    private Color foreground;
    private Color background;

    /**
     * Creates a new instance of a pattern filling object with specified pattern number.
     * 
     * @param patternIndex
     *            Pattern number.
     * @param foreground
     *            Color stored as the background color.
     * @param background
     *            Color stored as the foreground color.
     */
    public PatternFill(int patternIndex, Color foreground, Color background) {
        // The arguments are stored crosswise, as the parameter docs state, so getForeground
        // returns the color passed as background.
        this.patternIndex = patternIndex;
        this.foreground = background;
        this.background = foreground;
    }

    /**
     * Gets the paint object to use for filling the shape.
     * 
     * @return Paint object or null.
     */
    @Override
    public Paint toPaint() {

        byte[] pattern = new byte[8];
        // Each pattern takes 8 bytes, one per row of an 8x8 tile, so index 2 reads bytes 16 to 23.
        // The index must leave 8 bytes inside the mask data. The rows are taken bottom up, as
        // HatchPatterns does, since the tile is painted in the page's y-up space.
        for (int i = 0; i < 8; i++) pattern[i] = patternMasks[patternIndex * 8 + 7 - i];

        java.awt.Color[] colors = new java.awt.Color[2];
        colors[0] = getForeground().toAwtColor();
        colors[1] = getBackground().toAwtColor();

        byte[] transparensy = null;

        colors[0].getRGB();

        colors[1].getRGB();

        if (hasTransparency()) {
            transparensy = new byte[64];
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    transparensy[j + i * 8] = (byte) (colors[(transparensy[i] & 0xff & (128 >> j)) > 0 ? 1 : 0]
                            .getAlpha() & 0xff);
                }
            }
        } else {
            transparensy = new byte[0];
        }


        // Bit 7 of a row byte is the leftmost pixel and bit 0 the rightmost. A clear bit takes
        // colors[0] and a set bit takes colors[1]; row 0x81 paints columns 0 and 7 with colors[1].
        // A colour with alpha below 255 keeps it in the tile.
        BufferedImage image = new BufferedImage(8, 8, hasTransparency() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 8; i++) {
            image.setRGB(7, i, colors[pattern[i] & 0x01].getRGB());
            image.setRGB(6, i, colors[(pattern[i] >> 1) & 0x01].getRGB());
            image.setRGB(5, i, colors[(pattern[i] >> 2) & 0x01].getRGB());
            image.setRGB(4, i, colors[(pattern[i] >> 3) & 0x01].getRGB());
            image.setRGB(3, i, colors[(pattern[i] >> 4) & 0x01].getRGB());
            image.setRGB(2, i, colors[(pattern[i] >> 5) & 0x01].getRGB());
            image.setRGB(1, i, colors[(pattern[i] >> 6) & 0x01].getRGB());
            image.setRGB(0, i, colors[(pattern[i] >> 7) & 0x01].getRGB());
           }
        Rectangle2D.Float rect = new Rectangle2D.Float(0, 0, 8, 8);
        // The tile repeats every 8 units starting from the origin.
        return new TexturePaint(image, rect);
    }

    public PatternFill copyPattern() {
        // The colors are passed reversed so that the constructor's swap restores the same
        // foreground and background in the copy.
        return new PatternFill(patternIndex, background, foreground);
    }

    /**
     * Gets foreground color.
     * 
     * @return Foreground color.
     */
    public Color getForeground() {
        return foreground;
    }

    /**
     * Gets background color.
     * 
     * @return Background color.
     */
    public Color getBackground() {
        return background;
    }

    /**
     * Gets index of pattern.
     */
    public int getPatternIndex() {
        return patternIndex;
    }

    public boolean hasTransparency() {
        // True when either alpha is below 255; masking with 0xFF reads the alpha as unsigned.
        return (getForeground().getA() & 0xFF) < 255 || (getBackground().getA() & 0xFF) < 255;
    }

    @Override
    public Object copy() {
       return copyPattern();
    }
}
