/*
 * Holds a decoded BufferedImage together with its format, recorded size and resolution, and writes
 * it out through ImageIO. create reads the stream header to choose a VectorImage or RasterImage
 * subclass, and setImage is where image, size and format are set together. save and saveToFile
 * both go to writeTo, which picks a writer for the format name and asks withResolution to merge
 * the current resolution into that writer's metadata. For that reason setResolution must be called
 * before saving to have an effect. Resolution starts at 96 in both constructors.
 */
package com.aspose.diagram.graphics;

import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.codec.DiagramException;
import com.aspose.diagram.pdf.ImageUtils;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public abstract class ImageBase 
{
    protected float horizontalResolution;
    protected float verticalResolution;
    protected Size size;
    protected BufferedImage image;
    protected byte[] data;
    protected ImageFormat format;

    /**
     * Leaves image, size and format null until a subclass calls setImage.
     */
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
     * Drops only the pixels; size and format stay, so getSize and getFormat still answer
     * afterwards.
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
     * A header code of 1 or 2 yields a VectorImage, and every other code a RasterImage.
     */
    public static ImageBase create(DiagramModel baseStream) throws Exception 
    {
        switch (ImageUtils.detectFormatFromHeader(baseStream)) 
        {
            case 1:
            case 2:
                return new VectorImage(baseStream);
            default:
                return new RasterImage(baseStream);
        }
    }

    /**
     * Size is taken from the image here and never recomputed, so getSize keeps these dimensions
     * while getWidth and getHeight read whatever image is held now. A null image throws
     * NullPointerException at getWidth.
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
            // Both straight-alpha ARGB layouts report one shared code.
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_4BYTE_ABGR:
                return 2498570;
            default:
                return 0;
        }
    }

    /**
     * Only these three codes pass: 925707 and 2498570 are among the values getPixelFormat returns,
     * while 397319 is not.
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
     * writeTo flushes the model's output stream but does not close it, so it stays open for the
     * caller.
     */
    public void save(DiagramModel baseStream, ImageFormat imageFormat) throws Exception 
    {
        this.writeTo(baseStream.getOutputStream(), imageFormat);
    }

    public void saveToFile(String fileName, ImageFormat imageFormat) throws Exception 
    {
        // The file is closed in the finally block even when encoding throws, and an existing file
        // of that name is overwritten.
        OutputStream fileStream = new FileOutputStream(fileName);
        try {
            this.writeTo(fileStream, imageFormat);
            fileStream.flush();
        } finally {
            fileStream.close();
        }
    }

    private void writeTo(OutputStream outputStream, com.aspose.diagram.ImageFormat imageFormat) throws Exception 
    {
        String s = com.aspose.diagram.ImageFormat.getFormatName(imageFormat);
        // A format with no name is written as BMP.
        if (s == null) {
            s = "BMP";
        }
        // A local reference, so the flattening below replaces only what is written, never the held
        // image.
        BufferedImage image = this.image;
        // BMP has no alpha channel and its writer writes nothing for an image with one, so the
        // picture is put on white first, as the JPEG writer does.
        if (s.equalsIgnoreCase("BMP") && image.getColorModel().hasAlpha()) {
            image = new BufferedImage(this.image.getWidth(), this.image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
            java.awt.Graphics2D g = image.createGraphics();
            g.drawImage(this.image, 0, 0, java.awt.Color.WHITE, null);
            g.dispose();
        }
        // The resolution goes into the writer's own tree, in pixels per metre: PNG's pHYs and BMP's
        // PixelsPerMeter. The first writer whose metadata takes it writes the image (the JDK's BMP
        // writer has read-only metadata and writes none); GIF holds no resolution, and with no such
        // writer the first one writes the image without it.
        ImageTypeSpecifier type = ImageTypeSpecifier.createFromRenderedImage(image);
        Iterator writers = ImageIO.getImageWriters(type, s);
        ImageWriter writer = null;
        IIOMetadata metadata = null;
        while (metadata == null && writers.hasNext()) {
            ImageWriter next = (ImageWriter) writers.next();
            metadata = withResolution(next.getDefaultImageMetadata(type, null));
            // Example: if the first writer's metadata is read-only and the second writer's takes
            // the resolution, writer ends as the second, together with that metadata.
            if (writer == null || metadata != null) {
                writer = next;
            }
        }
        // As ImageIO.write, nothing is written when no writer can encode the image.
        if (writer != null) {
            // Closing the image stream pushes its cached bytes into outputStream without closing
            // it, and dispose frees the writer even when write throws.
            ImageOutputStream output = ImageIO.createImageOutputStream(outputStream);
            try {
                writer.setOutput(output);
                writer.write(null, new IIOImage(image, null, metadata), null);
            } finally {
                output.close();
                writer.dispose();
            }
        }
        // Runs on both paths, including when no writer was found.
        outputStream.flush();
    }

    /**
     * The metadata with the resolution merged in, or null where the format or writer holds none.
     */
    private IIOMetadata withResolution(IIOMetadata metadata) {
        // Null tells writeTo to try the next writer, since read-only metadata cannot take
        // mergeTree.
        if (metadata == null || metadata.isReadOnly()) {
            return null;
        }
        String name = metadata.getNativeMetadataFormatName();
        IIOMetadataNode root = new IIOMetadataNode(name);
        // 1 inch is 0.0254 metre; 96 dpi is 3780 pixels per metre.
        int x = Math.round(this.horizontalResolution / 0.0254f);
        int y = Math.round(this.verticalResolution / 0.0254f);
        // Only these two native format names get a resolution node; metadata under any other name
        // is treated like read-only metadata.
        if ("javax_imageio_png_1.0".equals(name)) {
            IIOMetadataNode pHYs = new IIOMetadataNode("pHYs");
            pHYs.setAttribute("pixelsPerUnitXAxis", Integer.toString(x));
            pHYs.setAttribute("pixelsPerUnitYAxis", Integer.toString(y));
            pHYs.setAttribute("unitSpecifier", "meter");
            root.appendChild(pHYs);
        } else if ("com_sun_media_imageio_plugins_bmp_image_1.0".equals(name)) {
            IIOMetadataNode pixelsPerMeter = new IIOMetadataNode("PixelsPerMeter");
            IIOMetadataNode xNode = new IIOMetadataNode("X");
            // The BMP tree carries the numbers as Integer user objects on X and Y rather than as
            // attributes.
            xNode.setUserObject(Integer.valueOf(x));
            IIOMetadataNode yNode = new IIOMetadataNode("Y");
            yNode.setUserObject(Integer.valueOf(y));
            pixelsPerMeter.appendChild(xNode);
            pixelsPerMeter.appendChild(yNode);
            root.appendChild(pixelsPerMeter);
        } else {
            return null;
        }
        try {
            // mergeTree changes the writer's default metadata in place, and that same object is
            // returned. A tree the plugin rejects makes the writer count as one without resolution
            // support.
            metadata.mergeTree(name, root);
            return metadata;
        } catch (IIOInvalidTreeException ex) {
            return null;
        }
    }
}
