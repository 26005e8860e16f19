package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.Encoding;

public class BinaryRecordReader extends com.aspose.diagram.runtime.system.io.BinaryStreamReader{
    
    public BinaryRecordReader(com.aspose.diagram.runtime.system.io.DiagramModel stream){
        super(stream);
    }
    
    public int[] readIntArray() throws Exception{
        return readIntArray(super.readInt32());
    }
    
    public int[] readIntArray(int count) throws Exception{
         int[] values = new int[count];
         for (int i = 0; i < count; i++) {
             values[i] = super.readInt32();
         }
         return values;
     }
    
    public  float[] readFloatArray(int count) throws Exception {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = super.readSingle();
        }
        return values;
    }

    public String readUnicodeString(int len) throws Exception {
        len *= 2;
        byte[] buff = super.readBytes(len);

        return com.aspose.diagram.CharRepeater.trimEnd(Encoding.getUnicode().getString(buff, 0, len), '\u0000');
    }
    
    public String readUnicodeStringStripped(int len) throws Exception {
        len *= 2;
        byte[] buff = super.readBytes(len);
        if (len >= 2) {
            for (int i = 1; i < len; i += 2) {
                if ((buff[i] & 0xFF) == 0xF0) {
                    buff[i] = 0;
                }
            }
        }
        return com.aspose.diagram.CharRepeater.trimEnd(Encoding.getUnicode().getString(buff, 0, len), '\u0000');
    }

    public com.aspose.diagram.graphics.PointF readPoint() throws Exception {
        int x = super.readInt32();
        int y = super.readInt32();
        return new com.aspose.diagram.graphics.PointF(x, y);
    }

    public com.aspose.diagram.graphics.PointF readSize() throws Exception {
        int width = super.readInt32();
        int height = super.readInt32();
        return new com.aspose.diagram.graphics.PointF(width, height);
    }


    public  com.aspose.diagram.graphics.RectangleF readRect() throws Exception {
        int[] values = readIntArray(4);
        return  com.aspose.diagram.graphics.RectangleF.fromLTRB(values[0], values[1], values[2], values[3]);
    }



    public Color readColor() throws Exception {
        int r = super.readByte() & 0xFF;
        int g = super.readByte() & 0xFF;
        int b = super.readByte() & 0xFF;
        super.readByte();
        return Color.fromArgb(255, r, g, b);
    }


    public com.aspose.diagram.graphics.PointF[] readPointArray() throws Exception {
        return readPointArray(super.readInt32());
    }


    public com.aspose.diagram.graphics.PointF[] readPointArray(int count) throws Exception {
        com.aspose.diagram.graphics.PointF[] points = new com.aspose.diagram.graphics.PointF[count];
        for (int i = 0; i < count; i++) {
            points[i] = new com.aspose.diagram.graphics.PointF();
            points[i].setX(super.readInt32());
            points[i].setY(super.readInt32());
        }
        return points;
    }

    public com.aspose.diagram.graphics.PointF[] readShortPointArray() throws Exception {
        return readShortPointArray(super.readInt32());
    }

    public com.aspose.diagram.graphics.PointF[] readShortPointArray(int count) throws Exception {
        com.aspose.diagram.graphics.PointF[] points = new com.aspose.diagram.graphics.PointF[count];
        for (int i = 0; i < count; i++) {
            points[i] = new com.aspose.diagram.graphics.PointF();
            points[i].setX(super.readInt16());
            points[i].setY(super.readInt16());
        }
        return points;
    }

    public com.aspose.diagram.graphics.PointF[][] readPointArrays() throws Exception {
        int count = super.readInt32();
        super.readInt32();

        com.aspose.diagram.graphics.PointF[][] points = new com.aspose.diagram.graphics.PointF[count][];

        int[] pointCounts = readIntArray(count);

        for (int i = 0; i < count; i++) {
            points[i] = readPointArray(pointCounts[i]);
        }
        return points;
    }

    public com.aspose.diagram.graphics.PointF[][] readShortPointArrays() throws Exception {
        int count = super.readInt32();
        super.readInt32();

        com.aspose.diagram.graphics.PointF[][] points = new com.aspose.diagram.graphics.PointF[count][];
        int[] pointCounts = readIntArray(count);
        for (int i = 0; i < count; i++) {
            points[i] = readShortPointArray(pointCounts[i]);
        }
        return points;
    }

    public com.aspose.diagram.paint.Transform2D readMatrix() throws Exception {
        float m11 = readSingle();
        float m12 = readSingle();
        float m21 = readSingle();
        float m22 = readSingle();
        float m31 = readSingle();
        float m32 = readSingle();

        return new com.aspose.diagram.paint.Transform2D(m11, m12, m21, m22, m31, m32);
    }

    public int[] readByteArray(int count) throws Exception {
        int[] result = new int[count];

        for (int i = 0; i < count; i++)
            result[i] = super.readByte() & 0xFF;

        return result;
    }
}
