/*
 * Encodes values as little-endian bytes into a DiagramModel stream; multi-byte writes end in one
 * write of a small byte array, and the named aliases forward to the typed write overloads. Java's
 * overload rules pick the overload, so write(5) writes four bytes, while a long argument writes
 * only its low four.
 */
package com.aspose.diagram.runtime.system.io;

import com.aspose.diagram.Encoding;

/**
 * Writes little-endian values to a stream.
 */
public class BinaryWriter
{
    private final DiagramModel output;
    /**
     * Only write(char[]) uses the encoding; the one-argument constructor passes UTF-8.
     */
    private final Encoding encoding;

    public BinaryWriter(DiagramModel output)
    {
        this(output, Encoding.getUTF8());
    }

    public BinaryWriter(DiagramModel output, Encoding encoding)
    {
        if (output == null)
            throw new IllegalArgumentException("output");
        this.output = output;
        this.encoding = encoding;
    }

    public DiagramModel getStream()
    {
        return output;
    }

    public DiagramModel getBaseStream()
    {
        return output;
    }

    public void write(byte[] buffer) throws Exception
    {
        output.write(buffer, 0, buffer.length);
    }

    public void write(byte[] buffer, int offset, int count) throws Exception
    {
        output.write(buffer, offset, count);
    }

    public void write(byte value) throws Exception
    {
        output.writeByte(value);
    }

    public void write(boolean value) throws Exception
    {
        // true is written as byte 1, false as 0.
        output.writeByte((byte) (value ? 1 : 0));
    }

    public void write(short value) throws Exception
    {
        // The low byte first: 0x1234 becomes 0x34 0x12.
        write(new byte[] { (byte) value, (byte) (value >> 8) });
    }

    public void write(int value) throws Exception
    {
        write(new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) });
    }

    /**
     * An unsigned 32-bit value held in a long: its low four bytes (see {@link #writeInt64(long)}
     * for eight bytes).
     */
    public void write(long value) throws Exception
    {
        // For example 0x100000002L writes 02 00 00 00; the top word is dropped.
        write((int) value);
    }

    public void write(float value) throws Exception
    {
        write(Float.floatToIntBits(value));
    }

    public void write(double value) throws Exception
    {
        // Eight bytes, unlike write(long), which keeps four.
        writeInt64(Double.doubleToLongBits(value));
    }

    public void writeByte(byte value) throws Exception
    {
        write(value);
    }

    public void writeBytes(byte[] buffer) throws Exception
    {
        write(buffer);
    }

    public void writeBytes(byte[] buffer, int offset, int count) throws Exception
    {
        write(buffer, offset, count);
    }

    public void writeUnsignedShort(int value) throws Exception
    {
        // Values beyond 16 bits lose their top: 70000 (0x11170) is written as 0x1170.
        write((short) value);
    }

    public void writeShort(short value) throws Exception
    {
        write(value);
    }

    /** The low 16 bits of value. */
    public void writeUInt16(int value) throws Exception
    {
        write((short) value);
    }

    public void writeInt(int value) throws Exception
    {
        write(value);
    }

    public void writeInt32(int value) throws Exception
    {
        write(value);
    }

    /** The low 32 bits of value. */
    public void writeUInt32(long value) throws Exception
    {
        write((int) value);
    }

    public void writeInt64(long value) throws Exception
    {
        byte[] b = new byte[8];
        // Byte i takes bits 8i to 8i+7, so the least significant byte comes first.
        for (int i = 0; i < 8; i++)
            b[i] = (byte) (value >> (8 * i));
        write(b);
    }

    /** The characters in the writer's encoding. */
    public void write(char[] chars) throws Exception
    {
        write(encoding.getBytes(chars));
    }

    public void flush() throws Exception
    {
        output.flush();
    }

    public void close() throws Exception
    {
        // Closes the wrapped stream as well.
        output.close();
    }
}
