/*
 * Holds its own copy of a byte range taken from a larger array. prepend can grow the copy at the
 * front, and setBytes can replace it; getBytes returns the current array itself.
 */
package com.aspose.diagram;

class ByteBlock
{
    private byte[] data;
    
    ByteBlock(byte[] sourceArray, int sourceIndex, int size)
    {
        data = new byte[size];
        // Throws if the range runs past the end of sourceArray; a size of 0 gives an empty block.
        System.arraycopy(sourceArray, sourceIndex, data, 0, size);
    }
    
    protected void prepend(byte[] value)
    {
        byte[] newData = new byte[data.length + value.length];
        System.arraycopy(value, 0, newData, 0, value.length);
        System.arraycopy(data, 0, newData, value.length, data.length);
        data = newData;
    }
    
    /**
     * Makes the bytes ready to read; plain blocks already are.
     */
    void prepare() throws Exception
    {
    }
    
    public byte[] getBytes()
    {
        return data;
    }

    protected void setBytes(byte[] value)
    {
        data = value;
    }
}
