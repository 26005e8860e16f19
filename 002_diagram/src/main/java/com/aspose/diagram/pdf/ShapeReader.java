/*
 * Decodes shape geometry fields from a binary record stream: colors, rectangles, points, point
 * lists and 2D matrices. Callers pass flags saying whether values are compressed into 16-bit
 * integers or stored as 32-bit floats, and whether point lists hold deltas. Each read advances the
 * stream by exactly the size of the chosen encoding.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.graphics.IntPoint;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.RectangleInt;
import com.aspose.diagram.paint.Transform2D;
import com.aspose.diagram.runtime.system.io.DiagramModel;

public class ShapeReader extends BinaryRecordReader
{
    public ShapeReader(DiagramModel stream)
    {
        super(stream);
    }
    
    /**
     * Bytes arrive in blue, green, red, alpha order and are masked to 0 to 255 before
     * Color.fromArgb.
     */
    public Color readColor8() throws Exception
    {
        byte blue = readByte();
        byte green = readByte();
        byte red = readByte();
        return Color.fromArgb(readByte() & 255, red & 255, green & 255, blue & 255);
    }
    
    public RectangleF readFloatRect() throws Exception
    {
        float x = readFloat();
        float y = readFloat();
        float width = readFloat();
        float height = readFloat();
        return new RectangleF(x, y, width, height);
    }
    
    public RectangleInt readShortRect() throws Exception
    {
        short x = readShort();
        short y = readShort();
        short width = readShort();
        short height = readShort();
        return new RectangleInt(x, y, width, height);
    }
    
    public PointF readFloatPoint() throws Exception
    {
        float x = readFloat();
        float y = readFloat();
        return new PointF(x, y);
    }
    
    public IntPoint readShortPoint() throws Exception
    {
        short x = readShort();
        short y = readShort();
        return new IntPoint(x, y);
    }
    
    /**
     * Both coordinates use the variable-length form, so a point takes two to four bytes.
     */
    public IntPoint readVarIntPoint() throws Exception
    {
        int x = readVarInt();
        int y = readVarInt();
        return new IntPoint(x, y);
    }
    
    // A set high bit means the 15-bit value continues in the next byte
    private int readVarInt() throws Exception
    {
        byte first = readByte();
        // For example, bytes 0x81 0x02 give (1 << 8) + 2 = 258, and a single 0x05 gives 5; results
        // range from 0 to 32767.
        boolean twoBytes = (first & 255 & 128) >> 7 > 0;
        return twoBytes ? ((first & 255 & 127) << 8) + (readByte() & 255 & 255) : first & 255 & 127;
    }
    
    /**
     * Compressed rectangles are four shorts (8 bytes); otherwise they are four floats (16 bytes).
     */
    public RectangleF readRect(boolean compressed) throws Exception
    {
        RectangleF rect;
        if (compressed)
        {
            RectangleInt intRect = readShortRect();
            rect = new RectangleF(intRect.getX(), intRect.getY(), intRect.getWidth(), intRect.getHeight());
        }
        else
        {
            rect = readFloatRect();
        }
        
        return rect;
    }
    
    /**
     * The relative flag wins over compressed: the first point is absolute, and each later one adds
     * its var-int offset to the previous point, so offsets (10, 5) and (3, 2) give (10, 5) then
     * (13, 7). Without relative, compressed reads shorts and otherwise floats.
     */
    public PointF[] readPoints(boolean relative, boolean compressed, int count) throws Exception
    {
        PointF[] points = new PointF[count];

        for (int i = 0; i < count; ++i)
        {
            if (relative)
            {
                IntPoint offset = readVarIntPoint();
                if (i == 0)
                {
                    points[i] = new PointF(offset.getX(), offset.getY());
                }
                else
                {
                    points[i] = new PointF(points[i - 1].getX() + offset.getX(), points[i - 1].getY() + offset.getY());
                }
            }
            else if (compressed)
            {
                IntPoint point = readShortPoint();
                points[i] = new PointF(point.getX(), point.getY());
            }
            else
            {
                points[i] = readFloatPoint();
            }
        }

        return points;
    }
    
    /**
     * Each rectangle uses the same compressed or float form as readRect.
     */
    public RectangleF[] readRects(boolean compressed, int count) throws Exception
    {
        RectangleF[] rects = new RectangleF[count];

        for (int i = 0; i < count; ++i)
        {
            if (compressed)
            {
                RectangleInt intRect = readShortRect();
                rects[i] = new RectangleF(intRect.getX(), intRect.getY(), intRect.getWidth(), intRect.getHeight());
            }
            else
            {
                rects[i] = readFloatRect();
            }
        }

        return rects;
    }
    
    /**
     * Consumes 24 bytes, six floats, with the linear part first and the translation last.
     */
    public Transform2D readMatrix2() throws Exception
    {
        float m11 = readFloat();
        float m12 = readFloat();
        float m21 = readFloat();
        float m22 = readFloat();
        float dx = readFloat();
        float dy = readFloat();
        return new Transform2D(m11, m12, m21, m22, dx, dy);
    }
}
