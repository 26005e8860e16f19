/*
 * Wraps a BigEndianReader and turns its bytes into Java integer types; readInt returns an unsigned
 * 16-bit value. createRecordReader hands this reader to each new IndirectObjectReader.
 */
package com.aspose.diagram.pdf;

public class BinaryReader
{
    public BinaryReader(BigEndianReader source)
    {
        this.source = source;
    }

    public short readShort() throws Exception {
        return (short)this.source.readByte();
    }

    public int readInt() throws Exception
    {
        return this.source.readUnsignedShort();
    }

    /**
     * Masking with 0xFF keeps the result between 0 and 255, whatever sign the source byte carries.
     */
    public short readByte() throws Exception {
        int value = this.source.readByte() & 0xFF;
        return (short)value;
    }

    // reads itemCount big-endian values, each itemSize bytes wide
    public int[] readIntArray(short itemSize, int itemCount)
            throws Exception
    {
        int[] values = new int[itemCount];

        int count = itemCount;
        int size = itemSize;

        byte[] bytes = this.source.readBytes(size * count);
        // Each byte is ORed into the low bits, and the value is shifted left after every byte
        // except the last: width 2 with bytes 0x01 0x02 gives 0x0102, which is 258.
        for (int k = 0; k < count; k++) {
            for (int m = 0; m < size; m++)
            {
                values[k] |= bytes[(k * size + m)] & 0xFF;
                int remaining = size - m - 1;
                if (remaining > 0) {
                    values[k] <<= 8;
                }
            }
        }
        return values;
    }

    public BigEndianReader getSource() {
        return this.source;
    }

    public IndirectObjectReader createRecordReader() throws Exception {
        return new IndirectObjectReader(this);
    }

    private final BigEndianReader source;
}
