/*
 * Reads a color table record: a 32-bit value kept as the object key, one skipped 16-bit value, a
 * 16-bit count, then count four-byte entries of red, green, blue and alpha.
 */
package com.aspose.diagram.pdf;

public class RecordTable implements HandledObject
{
    private Rgba[] entries;
    private long timestamp = 0L;

    public void read(BinaryRecordReader reader) throws Exception
    {
        this.timestamp = reader.readUInt32();
        // The first 16-bit value is not used.
        reader.readInt16();
        short count = reader.readInt16();
        // A negative count throws NegativeArraySizeException here.
        this.entries = new Rgba[count];

        for (int index = 0; index < count; ++index)
        {
            this.entries[index] = new Rgba();
            this.entries[index].setRed(reader.readByte());
            this.entries[index].setGreen(reader.readByte());
            this.entries[index].setBlue(reader.readByte());
            // Only alpha is masked to the range 0 to 255; red, green and blue go to their setters
            // as read.
            this.entries[index].setAlpha(reader.readByte() & 255);
        }

    }

    @Override
    public long getKey()
    {
        return this.timestamp;
    }

    @Override
    public void setKey(long key)
    {
        this.timestamp = key;
    }

    @Override
    public int getType()
    {
        return 10;
    }
}
