/*
 * Wraps a BufferedImage as an ImageBase. An image comes from an existing BufferedImage, a blank
 * size whose type toBufferedImageType picks from a numeric pixel-format code, or a stream decoded
 * with ImageIO. Pixels are read and written as ARGB Colors, and getFrameCount maps the image type
 * back to the codes toBufferedImageType accepts.
 */
package com.aspose.diagram.graphics;

import com.aspose.diagram.Color;
import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class RasterImage extends ImageBase {
    public RasterImage(BufferedImage image, ImageFormat format) {
        super(image, format);
    }

    public RasterImage(int width, int height) {
        // The code 137224 maps to TYPE_3BYTE_BGR in toBufferedImageType.
        this(width, height, 137224);
    }

    public RasterImage(int width, int height, int pixelFormat) {
        // The new image is labelled with the BMP format whatever pixel format is asked for.
        super(new BufferedImage(width, height, toBufferedImageType(pixelFormat)), ImageFormat.getBmp());
    }

    /**
     * Reads the image from the stream of the given model.
     * 
     * @throws Exception if no image reader supports the stream
     */
    public RasterImage(DiagramModel model) throws Exception{
    	// Only the first reader found is used, and only to get the format name; ImageIO.read then
    	// decodes from the same stream and closes it.
    	ImageInputStream iis = ImageIO.createImageInputStream(model.getInputStream());
        // Readers are matched against the stream's content, so the iterator is empty when no
        // installed reader recognises the data.
        Iterator iterator = ImageIO.getImageReaders(iis);
        if(iterator.hasNext()){
        	ImageReader reader = (ImageReader) iterator.next();
        	
        	ImageFormat imageFormat = ImageFormat.fromFormatName(reader.getFormatName());
        	BufferedImage bufImg =ImageIO.read(iis);
            // Only TYPE_INT_RGB images are kept as decoded; every other type, including ARGB and
            // indexed images, is copied into a new image.
            if (bufImg.getType() != BufferedImage.TYPE_INT_RGB)
            {
                // Redraw into a translucent image compatible with the default device
                Graphics2D g = new BufferedImage(bufImg.getWidth(), bufImg.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics();
                BufferedImage img = g.getDeviceConfiguration().createCompatibleImage(bufImg.getWidth(), bufImg.getHeight(), Transparency.TRANSLUCENT);
                // This graphics exists only to obtain the device configuration, so it is disposed
                // before drawing.
                g.dispose();
                Graphics2D g2 = img.createGraphics();
                g2.drawImage(bufImg, 0, 0, null, null);
                g2.dispose();
                bufImg= img;
            }
            setImage(bufImg, imageFormat);
        }else{
        	// On this path ImageIO.read never runs, so the stream is closed here before throwing.
        	iis.close();
        	throw new Exception("invalid image stream or image format is not supported.");
        }
    }

    public ImageBase duplicate() {
        // Same size and type; getData returns a copy of the raster, so the two images share no
        // pixel storage.
        BufferedImage duplicatedImage = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
        duplicatedImage.setData(image.getData());
        return new RasterImage(duplicatedImage, format);
    }

    public void initialize() {
        super.initialize();
    }

    public Color getPixel(int x, int y) {
        // getRGB converts the pixel to default sRGB ARGB, e.g. opaque red gives 0xFFFF0000.
        return Color.fromArgb(image.getRGB(x, y));
    }

    public void setPixel(int x, int y, Color color) {
        // setRGB converts the ARGB value into the image's own model, so low-bit or indexed types
        // may store an approximation.
        image.setRGB(x, y, color.toArgb());
    }

    /**
     * The colour table of an indexed image; an empty palette for an image without one.
     */
    public ColorPalette getPalette() {
        Color[] colors = new Color[0];
        if (image.getColorModel() instanceof java.awt.image.IndexColorModel) {
            java.awt.image.IndexColorModel model = (java.awt.image.IndexColorModel) image.getColorModel();
            // One Color per palette entry, each read as ARGB including the entry's alpha.
            colors = new Color[model.getMapSize()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.fromArgb(model.getRGB(i));
            }
        }
        return new ColorPalette(colors);
    }

    /**
     * Maps a pixel format code to a BufferedImage type
     * 
     * @param pixelFormat pixel format code
     * @return the matching BufferedImage type
     */
    private static int toBufferedImageType(int pixelFormat) {
        // Codes not listed fall back to TYPE_INT_ARGB, the same as code 2498570.
        switch (pixelFormat) {
            case 65536:
                return BufferedImage.TYPE_BYTE_INDEXED;
            case 135173:
                return BufferedImage.TYPE_USHORT_555_RGB;
            case 135174:
                return BufferedImage.TYPE_USHORT_565_RGB;
            case 137224:
                return BufferedImage.TYPE_3BYTE_BGR;
            case 139273:
                return BufferedImage.TYPE_INT_RGB;
            case 196865:
                return BufferedImage.TYPE_BYTE_GRAY;
            case 925707:
                return BufferedImage.TYPE_INT_ARGB_PRE;
            case 1052676:
                return BufferedImage.TYPE_USHORT_GRAY;
            case 2498570:
                return BufferedImage.TYPE_INT_ARGB;
            default:
                return BufferedImage.TYPE_INT_ARGB;
        }
    }

    @Override
    public int getFrameCount() {
        // A TYPE_3BYTE_BGR image, the default from the two-argument constructor, has no case here
        // and returns 0.
        switch (image.getType()) {
            case BufferedImage.TYPE_INT_RGB:
                return 139273;
            case BufferedImage.TYPE_INT_ARGB:
                return 2498570;
            case BufferedImage.TYPE_INT_ARGB_PRE:
                return 925707;
            case BufferedImage.TYPE_USHORT_565_RGB:
                return 135174;
            case BufferedImage.TYPE_USHORT_555_RGB:
                return 135173;
            case BufferedImage.TYPE_BYTE_GRAY:
                return 196865;
            case BufferedImage.TYPE_USHORT_GRAY:
                return 1052676;
            case BufferedImage.TYPE_BYTE_INDEXED:
                return 65536;
            default:
                return 0;
        }
    }
}
