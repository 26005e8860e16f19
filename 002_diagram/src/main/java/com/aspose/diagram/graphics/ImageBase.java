package com.aspose.diagram.graphics;

import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.codec.DiagramException;
import com.aspose.diagram.pdf.ImageFormatDetector2;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Holds a decoded BufferedImage plus its size and format. Resolution defaults to 96 dpi on both
 * axes.
 */
public abstract class ImageBase 
{
    protected float horizontalResolution;
    protected float verticalResolution;
    protected Size size;
    protected BufferedImage image;
    protected byte[] data;
    protected ImageFormat format;

    protected ImageBase()
    {
        this.image = null;
        this.horizontalResolution = 96f;
        this.verticalResolution = 96f;
    }

    protected ImageBase(BufferedImage image, ImageFormat format) 
    {
        this.image = null;
        this.horizontalResolution = 96f;
        this.verticalResolution = 96f;

        this.setImage(image, format);
    }

    public abstract ImageBase duplicate();

    /**
     * After this, getWidth and getHeight throw NullPointerException, but getSize still returns the
     * size recorded by setImage.
     */
    public void releaseImage() 
    {
        this.image = null;
    }

    public ImageFormat getFormat() 
    {
        return this.format;
    }

    /**
     * The detector's header code picks the subclass. Codes 1 and 2 build a VectorImage; every
     * other code builds a RasterImage.
     */
    public static ImageBase create(DiagramModel baseStream) throws Exception 
    {
        switch (ImageFormatDetector2.detectFormatFromHeader(baseStream)) 
        {
            case 1:
            case 2:
                return new VectorImage(baseStream);
            default:
                return new RasterImage(baseStream);
        }
    }

    /**
     * image must be non-null. size is a snapshot taken here, while getWidth and getHeight read the
     * live image.
     */
    protected void setImage(BufferedImage image, ImageFormat format) 
    {
        this.image = image;
        this.size = new Size(this.image.getWidth(), this.image.getHeight());
        this.format = format;
    }

    public void initialize() {
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setResolution(float horizontal, float vertical) 
    {
        this.horizontalResolution = horizontal;
        this.verticalResolution = vertical;
    }

    public int getHeight() 
    {
        return this.image.getHeight();
    }

    public int getWidth() 
    {
        return this.image.getWidth();
    }

    public float getHorizontalResolution() {
        return this.horizontalResolution;
    }

    public float getVerticalResolution() {
        return this.verticalResolution;
    }

    /**
     * The base class always throws, and getFrameCount does the same.
     */
    public ImageFrame getFrame() {
        throw new DiagramException("");
    }

    public int getFrameCount() 
    {
        throw new DiagramException("");
    }

    public Size getSize() 
    {
        return this.size;
    }
    /**
     * The pixel format code of the image, as RasterImage(width, height, pixelFormat) takes it; 0
     * for a layout with no code.
     */
    public int getPixelFormat()
    {
        switch (this.image.getType()) {
            case BufferedImage.TYPE_BYTE_INDEXED:
                return 65536;
            case BufferedImage.TYPE_USHORT_555_RGB:
                return 135173;
            case BufferedImage.TYPE_USHORT_565_RGB:
                return 135174;
            case BufferedImage.TYPE_3BYTE_BGR:
                return 137224;
            case BufferedImage.TYPE_INT_RGB:
                return 139273;
            case BufferedImage.TYPE_BYTE_GRAY:
                return 196865;
            case BufferedImage.TYPE_INT_ARGB_PRE:
                return 925707;
            case BufferedImage.TYPE_USHORT_GRAY:
                return 1052676;
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_4BYTE_ABGR:
                return 2498570;
            default:
                return 0;
        }
    }

    /**
     * Only these three codes are accepted; any other value returns false.
     */
    public static boolean isSupportedFormat(int format) {
        switch (format) {
            case 397319:
            case 925707:
            case 2498570:
                return true;
            default:
                return false;
        }
    }

    /**
     * Flushes but does not close the model's stream; the caller keeps ownership of it.
     */
    public void save(DiagramModel baseStream, ImageFormat imageFormat) throws Exception 
    {
        this.writeTo(baseStream.getOutputStream(), imageFormat);
    }

    public void saveToFile(String fileName, ImageFormat imageFormat) throws Exception 
    {
        OutputStream fileStream = new FileOutputStream(fileName);
        this.writeTo(fileStream, imageFormat);
        fileStream.flush();
        fileStream.close();
    }

    /**
     * A format with no name falls back to "BMP".
     */
    private void writeTo(OutputStream outputStream, com.aspose.diagram.ImageFormat imageFormat) throws Exception 
    {
        String s = com.aspose.diagram.ImageFormat.getFormatName(imageFormat);
        if (s == null) {
            s = "BMP";
        }
        BufferedImage image = this.image;
        // BMP has no alpha channel and its writer writes nothing for an image with one, so the
        // picture is put on white first, as the JPEG writer does.
        if (s.equalsIgnoreCase("BMP") && image.getColorModel().hasAlpha()) {
            image = new BufferedImage(this.image.getWidth(), this.image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
            java.awt.Graphics2D g = image.createGraphics();
            g.drawImage(this.image, 0, 0, java.awt.Color.WHITE, null);
            g.dispose();
        }
        ImageIO.write(image, s, outputStream);
        outputStream.flush();
    }
}
