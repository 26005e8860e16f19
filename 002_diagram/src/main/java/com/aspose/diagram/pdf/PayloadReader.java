/*
 * Reads fixed-layout binary records through BinaryStreamReader, mostly in 16-bit units: short
 * arrays, zero-terminated strings, swapped-order points, rectangles, RGB colors and counted
 * polygon lists. Each method consumes exactly the bytes of its field, so calls must follow the
 * record layout in order.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Encoding;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;

public class PayloadReader extends BinaryStreamReader
{
    public PayloadReader(DiagramModel stream)
    {
        super(stream);
    }
    
    /**
     * Reads count 16-bit values, each sign-extended into an int; a count of 0 returns an empty
     * array.
     */
    public int[] readIntArray(int count) throws Exception
    {
        int[] values = new int[count];
        
        for (int i = 0; i < count; i++)
        {
            values[i] = super.readShort();
        }
        
        return values;
    }
    
    // Reads a fixed-length field and cuts the text at the first zero byte
    public String readString(int length, Encoding encoding) throws Exception
    {
        // When no zero byte occurs, all length bytes are decoded.
        byte[] bytes = super.readBytes(length);
        
        int end;
        for (end = 0; end < length; end++)
        {
            if (bytes[end] == 0)
            {
                break;
            }
        }
        
        return encoding.getString(bytes, 0, end);
    }
    
    /**
     * The first short becomes y and the second x, the reverse of readPointArray.
     */
    public PointF readShortPoint() throws Exception
    {
        short first = super.readShort();
        short second = super.readShort();
        return new PointF(second, first);
    }
    
    public PointF readShortSize() throws Exception
    {
        short first = super.readShort();
        short second = super.readShort();
        return new PointF(second, first);
    }
    
    public RectangleF readRectInts() throws Exception
    {
        int[] values = readIntArray(4);
        return RectangleF.fromCorners(values[0], values[1], values[2], values[3]);
    }
    
    /**
     * Reads the same four values as readRectInts but passes them to fromCorners in reverse order.
     */
    public RectangleF readRectIntsReversed() throws Exception
    {
        int[] values = readIntArray(4);
        return RectangleF.fromCorners(values[3], values[2], values[1], values[0]);
    }
    
    /**
     * Builds the rectangle directly, taking x, y, width and height from the fourth, third, second
     * and first values read.
     */
    public RectangleF readRectIntsFromArray() throws Exception
    {
        int[] values = readIntArray(4);
        return new RectangleF(values[3], values[2], values[1], values[0]);
    }
    
    public DrawColor readColor() throws Exception
    {
        int red = readByte() & 255;
        int green = readByte() & 255;
        int blue = readByte() & 255;
        // the fourth byte is reserved
        readByte();
        return new DrawColor(red, green, blue);
    }
    
    /**
     * Only the low 16 bits of the 32-bit count are used, so 0x00010003 gives 3 points.
     */
    public PointF[] readPointArrayCounted() throws Exception
    {
        return readPointArray(super.readInt() & '\uffff');
    }
    
    public PointF[] readPointArray(int count) throws Exception
    {
        PointF[] points = new PointF[count];
        
        for (int i = 0; i < count; i++)
        {
            short x = super.readShort();
            short y = super.readShort();
            points[i] = new PointF(x, y);
        }
        
        return points;
    }
    
    /**
     * The layout is a count, then count point totals, then the points of each polygon in turn.
     * Each total is masked to 16 bits, so a short read as -1 means 65535 points.
     */
    public PointF[][] readPointArrays() throws Exception
    {
        int count = super.readInt() & '\uffff';
        PointF[][] polygons = new PointF[count][];
        int[] pointCounts = readIntArray(count);
        
        for (int i = 0; i < count; i++)
        {
            polygons[i] = readPointArray(pointCounts[i] & '\uffff');
        }
        
        return polygons;
    }
}
