/*
 * Parses and writes a NURBS record. The layout is a tag byte, a double at +1, a short degree at
 * +9, two flag bytes at +11 and +12, an int count at +13, then count * 4 doubles from +17. The
 * constructor decodes this from a byte array at an offset, format() renders it as a NURBS(...)
 * text, and toBytes() writes the same layout back with tag -118.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.internal.system.ByteFormatter;

class NurbsRecord extends IntRange {
    private double firstValue;
    private short degree;
    private byte flagsA;
    private byte flagsB;
    private int count;
    private double[] values;

    public NurbsRecord(byte[] bytes, int offset) throws Exception {
        super(0);
        this.firstValue = ByteReader.readDouble(bytes, offset + 1);
        this.degree = ByteReader.readShort(bytes, offset + 9);
        this.flagsA = bytes[offset + 11];
        this.flagsB = bytes[offset + 12];
        this.count = ByteReader.readInt(bytes, offset + 13);
        // Kept in long so that count * 32 cannot overflow int when the count is large.
        long available = (long)bytes.length - offset - 17;
        // Each count stands for 4 doubles of 8 bytes, that is 32 bytes. A negative count or one
        // needing more bytes than remain after the 17-byte header throws. For example, count 2
        // needs 64 bytes.
        if(this.count < 0 || (long)this.count * 32 > available) {
            throw new IllegalArgumentException("Invalid NURBS value count: " + this.count);
        }

        this.values = new double[this.count * 4];
        int index;
        for(index = 0; index < this.values.length; ++index) {
            if(bytes.length >= offset + 17 + 8 * index + 8) {
                this.values[index] = ByteReader.readDouble(bytes, offset + 17 + 8 * index);
            }
        }

        // The record length is the header plus the values, so count 2 gives 17 + 8 * 8 = 81.
        this.setLength(17 + 8 * this.values.length);
    }

    @Override
    public String format(String... operands) {
        // The text is NURBS(first, degree, flagsA, flagsB, then every value in stored order), with
        // numbers formatted through ValueConverter and flags through ByteFormatter.
        String text = ("NURBS(" + ValueConverter.formatNumber(this.firstValue) + "," + Short.toString(this.degree) + "," + ByteFormatter.format(this.flagsA) + "," + ByteFormatter.format(this.flagsB));
        int index;
        for(index = 0; index < this.values.length; ++index) {
            text = text + "," + ValueConverter.formatNumber(this.values[index]);
        }

        return text + ")";
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] bytes = new byte[this.getLength()];
        // Byte 0 holds the tag, and the other fields go to the same offsets the constructor reads
        // from, so parsing the output yields the same record.
        bytes[0] = -118;
        byte[] firstBytes = ByteReader.doubleToBytes(this.firstValue);
        System.arraycopy(firstBytes, 0, bytes, 1, firstBytes.length);
        System.arraycopy(ByteConverter.shortToBytes(this.degree), 0, bytes, 9, 2);
        bytes[11] = this.flagsA;
        bytes[12] = this.flagsB;
        System.arraycopy(ByteConverter.intToBytes(this.count), 0, bytes, 13, 4);
        int index;
        for(index = 0; index < this.values.length; ++index) {
            byte[] valueBytes = ByteReader.doubleToBytes(this.values[index]);
            System.arraycopy(valueBytes, 0, bytes, 17 + 8 * index, valueBytes.length);
        }

        return bytes;
    }
}
