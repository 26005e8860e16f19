package com.aspose.diagram.graphics;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

/**
 * An enhanced metafile (EMF) device: drawing goes to a picture of the bounds' size (through
 * RenderContext.createFor), and finish writes that picture to the stream as an EMF file whose
 * one image record stretches it over the bounds. The reference device is 1024 x 768 pixels on
 * 271 x 203 millimetres unless a builder gives another.
 */
public class DeviceTarget
{
    private final DiagramModel stream;
    private final BufferedImage image;
    private final int bitDepth;
    private final int deviceWidth;
    private final int deviceHeight;
    private final int millimetresWidth;
    private final int millimetresHeight;

    /**
     * @param stream where finish writes the metafile
     * @param referenceDevice the device the metafile refers to (its graphics; not drawn on)
     * @param bounds the picture's size in pixels
     * @param kind the metafile kind: 2 writes 24-bit colour, anything else 32-bit
     */
    public DeviceTarget(DiagramModel stream, Object referenceDevice, RectangleInt bounds, int kind)
    {
        this(stream, bounds.getWidth(), bounds.getHeight(), kind == 2 ? 24 : 32, 1024, 768, 271, 203);
    }

    DeviceTarget(DiagramModel stream, int width, int height, int bitDepth, int deviceWidth, int deviceHeight,
        int millimetresWidth, int millimetresHeight)
    {
        this.stream = stream;
        this.image = new BufferedImage(Math.max(1, width), Math.max(1, height),
            bitDepth == 32 ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        this.bitDepth = bitDepth == 32 ? 32 : 24;
        this.deviceWidth = deviceWidth;
        this.deviceHeight = deviceHeight;
        this.millimetresWidth = millimetresWidth;
        this.millimetresHeight = millimetresHeight;
        if (this.bitDepth == 24)
        {
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
        }
    }

    BufferedImage getImage()
    {
        return image;
    }

    /**
     * Writes the metafile to the stream.
     */
    public void finish() throws Exception
    {
        writeTo(stream);
    }

    void writeTo(DiagramModel output) throws Exception
    {
        byte[] bytes = toEmf();
        output.write(bytes, 0, bytes.length);
    }

    private byte[] toEmf()
    {
        int width = image.getWidth();
        int height = image.getHeight();
        int bytesPerPixel = bitDepth / 8;
        int stride = (width * bytesPerPixel + 3) & ~3;
        int bitsSize = stride * height;
        int stretchSize = 80 + 40 + bitsSize;
        int fileSize = 88 + stretchSize + 20;

        Buffer b = new Buffer(fileSize);
        // EMR_HEADER
        b.int32(1);
        b.int32(88);
        b.int32(0);
        b.int32(0);
        b.int32(width - 1);
        b.int32(height - 1);
        // frame in hundredths of a millimetre, inclusive
        b.int32(0);
        b.int32(0);
        b.int32((int) Math.round((width - 1) * 100.0 * millimetresWidth / deviceWidth));
        b.int32((int) Math.round((height - 1) * 100.0 * millimetresHeight / deviceHeight));
        b.int32(0x464D4520); // " EMF"
        b.int32(0x10000);
        b.int32(fileSize);
        b.int32(3); // records
        b.int16(1); // handles (index 0 is reserved)
        b.int16(0);
        b.int32(0); // no description
        b.int32(0);
        b.int32(0); // no palette
        b.int32(deviceWidth);
        b.int32(deviceHeight);
        b.int32(millimetresWidth);
        b.int32(millimetresHeight);

        // EMR_STRETCHDIBITS
        b.int32(81);
        b.int32(stretchSize);
        b.int32(0);
        b.int32(0);
        b.int32(width - 1);
        b.int32(height - 1);
        b.int32(0); // xDest
        b.int32(0); // yDest
        b.int32(0); // xSrc
        b.int32(0); // ySrc
        b.int32(width); // cxSrc
        b.int32(height); // cySrc
        b.int32(80); // offBmiSrc
        b.int32(40); // cbBmiSrc
        b.int32(120); // offBitsSrc
        b.int32(bitsSize); // cbBitsSrc
        b.int32(0); // DIB_RGB_COLORS
        b.int32(0x00CC0020); // SRCCOPY
        b.int32(width); // cxDest
        b.int32(height); // cyDest
        // BITMAPINFOHEADER, bottom-up rows
        b.int32(40);
        b.int32(width);
        b.int32(height);
        b.int16(1);
        b.int16(bitDepth);
        b.int32(0); // BI_RGB
        b.int32(bitsSize);
        b.int32(0);
        b.int32(0);
        b.int32(0);
        b.int32(0);
        for (int y = height - 1; y >= 0; y--)
        {
            int written = 0;
            for (int x = 0; x < width; x++)
            {
                int argb = image.getRGB(x, y);
                b.int8(argb);
                b.int8(argb >> 8);
                b.int8(argb >> 16);
                if (bytesPerPixel == 4)
                {
                    b.int8(argb >>> 24);
                }
                written += bytesPerPixel;
            }
            for (; written < stride; written++)
            {
                b.int8(0);
            }
        }

        // EMR_EOF
        b.int32(14);
        b.int32(20);
        b.int32(0);
        b.int32(16);
        b.int32(20);
        return b.toByteArray();
    }

    /** Little-endian byte buffer. */
    private static class Buffer extends ByteArrayOutputStream
    {
        Buffer(int size)
        {
            super(size);
        }

        void int8(int value)
        {
            write(value & 0xFF);
        }

        void int16(int value)
        {
            int8(value);
            int8(value >> 8);
        }

        void int32(int value)
        {
            int16(value);
            int16(value >> 16);
        }
    }
}
