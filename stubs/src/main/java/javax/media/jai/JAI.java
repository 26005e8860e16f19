// Stand-in for javax.media.jai.JAI from Java Advanced Imaging (javax.media.jai), which no
// package registry serves. It knows one operation, "ordereddither": each band of the source is
// quantized to the levels of a ColorCube, the fraction between two levels compared against a
// dither mask (KernelJAI) tiled over the image, and the result is an index image whose color
// model comes from the JAI.KEY_IMAGE_LAYOUT hint (else a palette built from the cube).
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;

/** Creates the results of image operations. */
public final class JAI {

    /** The hint key whose value, an ImageLayout, describes the destination image. */
    public static final RenderingHints.Key KEY_IMAGE_LAYOUT = new RenderingHints.Key(1) {
        @Override
        public boolean isCompatibleValue(Object val) {
            return val instanceof ImageLayout;
        }
    };

    private JAI() {
    }

    /**
     * Runs the named operation. Only "ordereddither" is known: source 0 is the image, parameter 0
     * the ColorCube and parameter 1 the KernelJAI mask.
     */
    public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
        if (!"ordereddither".equalsIgnoreCase(opName)) {
            throw new IllegalArgumentException("unknown operation: " + opName);
        }
        RenderedImage source = (RenderedImage) args.getRenderedSource(0);
        ColorCube cube = (ColorCube) args.getObjectParameter(0);
        KernelJAI mask = (KernelJAI) args.getObjectParameter(1);
        ImageLayout layout = hints == null ? null : (ImageLayout) hints.get(KEY_IMAGE_LAYOUT);
        ColorModel cm = layout == null ? null : layout.getColorModel();
        if (cm == null) {
            cm = paletteOf(cube);
        }
        return new RenderedOp(orderedDither(source, cube, mask, cm));
    }

    private static BufferedImage orderedDither(RenderedImage source, ColorCube cube, KernelJAI mask,
            ColorModel cm) {
        Raster src = source.getData();
        int bands = cube.getNumBands();
        if (src.getNumBands() < bands) {
            throw new IllegalArgumentException("the source has fewer bands than the color cube");
        }
        int[] dims = cube.getDimension();
        int[] mults = cube.getMultipliers();
        int[] maxValues = new int[bands];
        for (int b = 0; b < bands; b++) {
            maxValues[b] = (1 << src.getSampleModel().getSampleSize(b)) - 1;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int x0 = src.getMinX();
        int y0 = src.getMinY();
        WritableRaster dst = cm.createCompatibleWritableRaster(w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float threshold = mask.getElement(x % mask.getWidth(), y % mask.getHeight());
                int index = cube.getOffset();
                for (int b = 0; b < bands; b++) {
                    float level = src.getSample(x0 + x, y0 + y, b) * (dims[b] - 1) / (float) maxValues[b];
                    int lower = (int) level;
                    if (lower < dims[b] - 1 && level - lower > threshold) {
                        lower++;
                    }
                    index += lower * mults[b];
                }
                dst.setSample(x, y, 0, index);
            }
        }
        return new BufferedImage(cm, dst, false, null);
    }

    /** A palette of the cube's colors: gray levels for one band, else the first three bands as RGB. */
    private static IndexColorModel paletteOf(ColorCube cube) {
        int size = cube.getOffset() + cube.getSize();
        if (size > 256) {
            throw new IllegalArgumentException("the color cube has more than 256 entries");
        }
        int[] dims = cube.getDimension();
        int[] mults = cube.getMultipliers();
        byte[][] rgb = new byte[3][size];
        for (int i = cube.getOffset(); i < size; i++) {
            int rest = i - cube.getOffset();
            for (int c = 0; c < 3; c++) {
                int b = dims.length == 1 ? 0 : Math.min(c, dims.length - 1);
                int level = rest / mults[b] % dims[b];
                rgb[c][i] = (byte) Math.round(level * 255f / (dims[b] - 1));
            }
        }
        int bits = 1;
        while ((1 << bits) < size) {
            bits++;
        }
        return new IndexColorModel(bits, size, rgb[0], rgb[1], rgb[2]);
    }
}
