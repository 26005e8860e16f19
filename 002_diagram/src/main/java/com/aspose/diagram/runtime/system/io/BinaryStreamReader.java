/*
 * Decodes little-endian integers, floats and characters from a DiagramModel stream. Multi-byte
 * reads go through need, which relies on readBytes looping until the count is met and throws
 * EOFException when the stream ends first. Wider values are built from narrower ones, so readInt64
 * is two readInt32 calls and readDouble reinterprets those bits. The reader keeps no position of
 * its own: each read advances the wrapped stream, and close closes it.
 */
package com.aspose.diagram.runtime.system.io;

import com.aspose.diagram.Encoding;

import java.io.EOFException;

/**
 * Reads little-endian values from a stream.
 */
public class BinaryStreamReader
{
    private final DiagramModel input;
    /**
     * Only readChars uses the encoding; the one-argument constructor passes UTF-8.
     */
    private final Encoding encoding;

    public BinaryStreamReader(DiagramModel input)
    {
        this(input, Encoding.getUTF8());
    }

    public BinaryStreamReader(DiagramModel input, Encoding encoding)
    {
        if (input == null)
            throw new IllegalArgumentException("input");
        this.input = input;
        this.encoding = encoding;
    }

    public DiagramModel getInput()
    {
        return input;
    }

    public DiagramModel getStream()
    {
        return input;
    }

    public DiagramModel stream()
    {
        return input;
    }

    public DiagramModel getBaseStream()
    {
        return input;
    }

    /** Fills count bytes of buffer from offset; fails at the end of the stream. */
    public void readFully(byte[] buffer, int offset, int count) throws Exception
    {
        input.readFully(buffer, offset, count);
    }

    /** Reads up to count bytes into buffer from index; the number read, 0 at the end. */
    public int read(byte[] buffer, int index, int count) throws Exception
    {
        return input.read(buffer, index, count);
    }

    /** Moves count bytes forward. */
    public void skip(int count) throws Exception
    {
        // Origin 1 counts from the current position.
        input.seek(count, 1);
    }

    public byte[] readBytes(int count) throws Exception
    {
        byte[] b = new byte[count];
        int total = 0;
        while (total < count) {
            int n = input.read(b, total, count - total);
            // A read of 0 or less marks the end, so a short stream yields a shorter array instead
            // of an error.
            if (n <= 0)
                break;
            total += n;
        }
        if (total < count)
            return java.util.Arrays.copyOf(b, total);
        return b;
    }

    private byte[] need(int count) throws Exception
    {
        byte[] b = readBytes(count);
        if (b.length < count)
            throw new EOFException("Unable to read beyond the end of the stream.");
        return b;
    }

    public byte readByte() throws Exception
    {
        int v = input.readByte();
        if (v < 0)
            throw new EOFException("Unable to read beyond the end of the stream.");
        return (byte) v;
    }

    public boolean readBoolean() throws Exception
    {
        return readByte() != 0;
    }

    public short readInt16() throws Exception
    {
        byte[] b = need(2);
        // Little-endian: bytes 0x34 0x12 give 0x1234.
        return (short) ((b[0] & 0xFF) | (b[1] & 0xFF) << 8);
    }

    public short readShort() throws Exception
    {
        return readInt16();
    }

    public int readUInt16() throws Exception
    {
        // The mask drops sign extension: 0xFFFF, read as short -1, becomes 65535.
        return readInt16() & 0xFFFF;
    }

    public int readUnsignedShort() throws Exception
    {
        return readUInt16();
    }

    public int readInt32() throws Exception
    {
        byte[] b = need(4);
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    public int readInt() throws Exception
    {
        return readInt32();
    }

    /** An unsigned 32-bit value, 0 to 4294967295. */
    public long readUInt32() throws Exception
    {
        return readInt32() & 0xFFFFFFFFL;
    }

    public long readInt64() throws Exception
    {
        // The low half is masked so a set top bit in it does not fill the upper 32 bits with ones;
        // the high half is then shifted into place.
        long lo = readInt32() & 0xFFFFFFFFL;
        long hi = readInt32();
        return lo | hi << 32;
    }

    /**
     * An unsigned 32-bit value held in a long (see {@link #readInt64()} for eight bytes).
     */
    public long readLong() throws Exception
    {
        return readUInt32();
    }

    public float readSingle() throws Exception
    {
        return Float.intBitsToFloat(readInt32());
    }

    public float readFloat() throws Exception
    {
        return readSingle();
    }

    public double readDouble() throws Exception
    {
        return Double.longBitsToDouble(readInt64());
    }

    /** count characters in the reader's encoding. */
    public char[] readChars(int count) throws Exception
    {
        if (encoding.getCodePage() == Encoding.getUTF8().getCodePage()) {
            StringBuilder sb = new StringBuilder();
            while (sb.length() < count) {
                byte[] lead = readBytes(1);
                if (lead.length == 0)
                    break;
                int c = lead[0] & 0xFF;
                // The lead byte fixes the length of the sequence: for example 0xE2 starts a
                // three-byte sequence, so two more bytes are read; bytes below 0xC0 stand alone.
                int extra = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
                byte[] rest = readBytes(extra);
                byte[] seq = new byte[1 + rest.length];
                seq[0] = lead[0];
                System.arraycopy(rest, 0, seq, 1, rest.length);
                sb.append(encoding.getString(seq));
            }
            return sb.toString().toCharArray();
        }
        // Code pages 1200 and 1201 take two bytes a character, any other one byte; at the end of
        // the stream fewer characters come back.
        int width = encoding.getCodePage() == 1200 || encoding.getCodePage() == 1201 ? 2 : 1;
        byte[] b = readBytes(count * width);
        return encoding.getString(b).toCharArray();
    }

    public void close() throws Exception
    {
        input.close();
    }
}
