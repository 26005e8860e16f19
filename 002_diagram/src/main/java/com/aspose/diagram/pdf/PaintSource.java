/*
 * Gathers a kind code, colors, a pattern index and optional pixel data from one of several record
 * layouts. Each read method sets the kind its layout implies: the image readers force 240, while
 * the header readers take the kind from the record. createPaint picks a solid brush, no paint, a
 * pattern fill or a texture from the kind and keeps the result in the paint field. As a
 * HandledObject, it is keyed by objectId.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.codec.ImageFactory;
import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.graphics.SolidBrush;
import com.aspose.diagram.graphics.TexturePaintSpec;
import com.aspose.diagram.paint.PatternFill;
import com.aspose.diagram.paint.Transform2D;

/**
 * A paint description read from records. createPaint turns it into a graphics brush.
 */
public class PaintSource implements HandledObject
{
    private long objectId;
    private int paintKind = 0;
    private Color foreground = Color.getWhite();
    private Color background = Color.getEmpty();
    private int colorIndex = 0;
    private com.aspose.diagram.graphics.PaintSource paint;
    private ImageBase pixelData;
    private int offset;

    public void readLegacy(ShortRecordReader reader) throws Exception
    {
        this.paintKind = reader.readInt();
        this.foreground = reader.readColor();
        this.colorIndex = reader.readInt();
    }

    public void readImageBlock(ShortRecordReader reader) throws Exception
    {
        this.paintKind = 240; // texture
        this.offset = 0;
        this.pixelData = ImageFactory.castImage(ImageBase.create(reader.getStream()), RasterImage.class);
    }

    public void readDibBlock(ShortRecordReader reader) throws Exception
    {
        this.paintKind = 240; // texture
        this.offset = 0;
        // The image length passed is the number of bytes left in the record stream, from the
        // current position to its end.
        this.pixelData = ImageUtils.readImage(reader, (int)(reader.getStream().getLength() - reader.getStream().getPosition()));
    }

    public void readHeaderData(BinaryRecordReader reader) throws Exception
    {
        this.objectId = reader.readLong();
        this.paintKind = (int)(reader.readLong() & 0xFFFFFFFFL);
        this.foreground = reader.readColor();
        this.colorIndex = reader.readInt();
    }

    public void readBitmapData(BinaryRecordReader reader) throws Exception
    {
        this.objectId = reader.readLong();
        this.paintKind = 240; // texture
        this.offset = 0;

        reader.readInt();
        int dwOffBits = reader.readInt();
        int dwWidth = reader.readInt();
        reader.readInt();
        int dwHeight = reader.readInt();

        try
        {
            // dwOffBits is counted from 32 bytes before the position reached after the five ints.
            // For example, at position 100 with dwOffBits 60, the seek goes to 128.
            reader.getStream().seek(reader.getStream().getPosition() - 16L - 16L + dwOffBits);
            // If the seek or tryReadImage throws, the exception is swallowed and pixelData keeps
            // its previous value, which is null on a fresh object; createPaint then returns null
            // for the texture.
            this.pixelData = ImageUtils.tryReadImage(reader, dwWidth, dwHeight);
        }
        catch (Exception ex)
        {
            // Ignored
        }
    }

    public com.aspose.diagram.graphics.PaintSource createPaint(Transform2D transform)
    {
        // Kind values other than 0, 1, 2 and 240 match no case and return whatever the paint field
        // already holds, which is null until an earlier call has set it.
        switch (this.paintKind)
        {
            case 0: // solid
                this.paint = new SolidBrush(this.foreground);
                break;

            case 1: // none
                return null;

            case 2: // pattern
                this.paint = new PatternFill(this.colorIndex, this.foreground, this.background);
                break;

            case 240: // texture
                if (this.pixelData == null)
                {
                    return null;
                }

                // Only the texture path uses transform, and offset is passed as its alignment.
                this.paint = new TexturePaintSpec(this.pixelData);
                ((TexturePaintSpec)this.paint).setTransform(transform);
                ((TexturePaintSpec)this.paint).setAlignment(this.offset);
                break;
        }

        return this.paint;
    }

    @Override
    public int getType()
    {
        return 1;
    }

    @Override
    public long getKey()
    {
        return objectId;
    }

    @Override
    public void setKey(long key)
    {
        this.objectId = key;
    }

    public int getPaintKind()
    {
        return paintKind;
    }

    public void setPaintKind(int value)
    {
        paintKind = value;
    }

    public void setForeground(Color value)
    {
        foreground = value;
    }

    public void setBackground(Color value)
    {
        background = value;
    }
}
