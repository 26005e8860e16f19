package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.Encoding;

public class ShortRecordReader extends com.aspose.diagram.runtime.system.io.BinaryStreamReader{
    
    public ShortRecordReader(com.aspose.diagram.runtime.system.io.DiagramModel stream){
        super(stream);
    }
    
    public int[] readIntArray(int count) throws Exception{
         int[] values = new int[count];
         for (int i = 0; i < count; i++) {
             values[i] = super.readInt16();
         }
         return values;
     }

    public String readString(int maxLength, Encoding enc) throws Exception{
        int count = 0;
        byte[] buff = new byte[maxLength];
        for (int i = 0; i < maxLength; i++) {
            byte b = super.readByte();
            if (b == 0)
                break;

            buff[i] = b;
            count++;
        }

        return com.aspose.diagram.CharRepeater.trimEnd(enc.getString(buff, 0, count), '\u0000');
    }

    public com.aspose.diagram.graphics.PointF readPoint() throws Exception {
        int y = super.readInt16();
        int x = super.readInt16();
        return new com.aspose.diagram.graphics.PointF(x, y);
    }

    public com.aspose.diagram.graphics.PointF readSize() throws Exception {
        int height = super.readInt16();
        int width = super.readInt16();
        return new com.aspose.diagram.graphics.PointF(width, height);  
    }

    public com.aspose.diagram.graphics.RectangleF readRectLtrb() throws Exception{
        int[] values = readIntArray(4);
        return com.aspose.diagram.graphics.RectangleF.fromLTRB(values[3], values[2], values[1], values[0]);
    }

    public com.aspose.diagram.graphics.RectangleF  readRect() throws Exception {
        int[] values = readIntArray(4);
        return new com.aspose.diagram.graphics.RectangleF(values[3], values[2], values[1], values[0]);
    }

    public Color readColor() throws Exception {
        int r = super.readByte() & 0xFF;
        int g = super.readByte() & 0xFF;
        int b = super.readByte() & 0xFF;
        super.readByte();
        return Color.fromArgb(r, g, b);
    }


    public com.aspose.diagram.graphics.PointF[] readPointArray() throws Exception {
        return readPointArray(super.readUInt16() & 0xFFFF);
    }


    public com.aspose.diagram.graphics.PointF[] readPointArray(int count) throws Exception {
        com.aspose.diagram.graphics.PointF[] points = new com.aspose.diagram.graphics.PointF[count];
        for (int i = 0; i < count; i++) {
            points[i] = new com.aspose.diagram.graphics.PointF();
            points[i].setX(super.readInt16());
            points[i].setY(super.readInt16());
        }
        return points;
    }


    public com.aspose.diagram.graphics.PointF[][] readPointArrays() throws Exception {
        int countRaw = super.readUInt16();

        com.aspose.diagram.graphics.PointF[][] points =      new com.aspose.diagram.graphics.PointF[countRaw][];      

        int[] pointCounts = readIntArray(countRaw & 0xFFFF);

        for (int i = 0; i < (countRaw & 0xFFFF); i++) {
            points[i] = readPointArray(pointCounts[i]);
        }
        return points;
    }
}
