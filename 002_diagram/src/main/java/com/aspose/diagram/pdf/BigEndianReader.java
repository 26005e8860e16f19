/*
 * Reads big-endian values from a DiagramModel: each read goes through a BinaryStreamReader, and
 * multi-byte results are then byte-swapped with ByteSwapper. Single bytes and raw byte arrays pass
 * through unchanged, since they have no byte order.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Wraps a BinaryStreamReader and reverses the byte order of every multi-byte value it reads.
 */
public class BigEndianReader
{
    private BinaryStreamReader input;

    /**
     * The private no-argument constructor leaves input null, so usable instances come only from
     * the public constructor.
     */
    private BigEndianReader()
    {
        super();
    }

    public BigEndianReader(DiagramModel input) throws Exception
    {
        this.input = new BinaryStreamReader(input);
    }

    public DiagramModel getInput() throws Exception
    {
        return this.input.getStream();
    }
    
    public int readInt() throws Exception
    {
        return ByteSwapper.reverseIntBytes(this.input.readInt());
    }

    public long readLong() throws Exception
    {
        return ByteSwapper.reverseLongBytes(this.input.readLong());
    }

    public short readShort() throws Exception
    {
        return ByteSwapper.reverseShortBytes(this.input.readShort());
    }

    public int readUnsignedShort() throws Exception
    {
        // readUInt16 returns the 16 bits in stream order, and reverseWordBytes swaps the two bytes
        // into the value returned as an int.
        return ByteSwapper.reverseWordBytes(this.input.readUInt16());
    }

    public byte readByte() throws Exception
    {
        return this.input.readByte();
    }

    public byte[] readBytes(int count) throws Exception
    {
        return this.input.readBytes(count);
    }

    public char[] readChars(int count) throws Exception
    {
        char[] res = new char[count];
        for (int i = 0; i < res.length; i++)
        {
            // Each byte becomes one char in the range 0 to 255. The 0xFF mask makes a byte such as
            // 0xE9 (which is -23 as a Java byte) give char 0x00E9 instead of a negative value.
            res[i] = (char)(this.input.readByte() & 0xFF);
        }

        return res;
    }
}
