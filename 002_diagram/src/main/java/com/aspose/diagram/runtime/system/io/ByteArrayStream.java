package com.aspose.diagram.runtime.system.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * A stream held in memory. It grows as it is written, unless it was made over a fixed array;
 * bytes between the old end and a write past it read as zero.
 */
public class ByteArrayStream extends DiagramModel
{
    private byte[] buffer;
    private int origin;
    private int length;
    private int position;
    private int capacity;
    private final boolean expandable;
    private final boolean writable;
    private boolean closed;

    public ByteArrayStream()
    {
        this(0);
    }

    public ByteArrayStream(int capacity)
    {
        if (capacity < 0)
            throw new IllegalArgumentException("capacity");
        this.buffer = new byte[capacity];
        this.expandable = true;
        this.writable = true;
    }

    /**
     * A stream over the given array; its length is fixed, its bytes may be overwritten.
     */
    public ByteArrayStream(byte[] data)
    {
        this(data, 0, data.length);
    }

    public ByteArrayStream(byte[] data, int offset, int count)
    {
        if (data == null)
            throw new IllegalArgumentException("buffer");
        if (offset < 0 || count < 0 || offset + count > data.length)
            throw new IllegalArgumentException("offset");
        this.buffer = data;
        this.origin = offset;
        this.length = offset + count;
        this.capacity = offset + count;
        this.position = offset;
        this.expandable = false;
        this.writable = true;
    }

    /**
     * A stream with the remaining bytes of input; the input is read to its end and left open.
     */
    public ByteArrayStream(InputStream input) throws IOException
    {
        this.buffer = input.readAllBytes();
        this.length = buffer.length;
        this.expandable = true;
        this.writable = true;
    }

    private void checkOpen()
    {
        if (closed)
            throw new IllegalStateException("Cannot access a closed Stream.");
    }

    @Override
    public boolean canRead()
    {
        return !closed;
    }

    @Override
    public boolean canSeek()
    {
        return !closed;
    }

    @Override
    public boolean canWrite()
    {
        return !closed && writable;
    }

    @Override
    public int read(byte[] dest, int offset, int count)
    {
        checkOpen();
        int n = Math.min(count, length - position);
        if (n <= 0)
            return 0;
        System.arraycopy(buffer, position, dest, offset, n);
        position += n;
        return n;
    }

    @Override
    public int readByte()
    {
        checkOpen();
        return position >= length ? -1 : buffer[position++] & 0xFF;
    }

    @Override
    public void write(byte[] src, int offset, int count)
    {
        checkOpen();
        int end = position + count;
        if (end > length) {
            ensureCapacity(end);
            if (position > length)
                Arrays.fill(buffer, length, position, (byte) 0);
            length = end;
        }
        System.arraycopy(src, offset, buffer, position, count);
        position = end;
    }

    @Override
    public void writeByte(byte value)
    {
        checkOpen();
        if (position >= length) {
            ensureCapacity(position + 1);
            Arrays.fill(buffer, length, position, (byte) 0);
            length = position + 1;
        }
        buffer[position++] = value;
    }

    private void ensureCapacity(int size)
    {
        if (size <= (expandable ? buffer.length : capacity))
            return;
        if (!expandable)
            throw new IllegalStateException("Memory stream is not expandable.");
        buffer = Arrays.copyOf(buffer, Math.max(size, Math.max(256, buffer.length * 2)));
    }

    @Override
    public long seek(long offset, int loc)
    {
        checkOpen();
        long target;
        switch (loc) {
            case 0:
                target = origin + offset;
                break;
            case 1:
                target = position + offset;
                break;
            case 2:
                target = length + offset;
                break;
            default:
                throw new IllegalArgumentException("Invalid seek origin.");
        }
        if (target < origin)
            throw new IllegalArgumentException("An attempt was made to move the position before the beginning of the stream.");
        position = (int) target;
        return position - origin;
    }

    @Override
    public long getLength()
    {
        checkOpen();
        return length - origin;
    }

    @Override
    public void setLength(long value)
    {
        checkOpen();
        int newLength = origin + (int) value;
        if (newLength > length) {
            ensureCapacity(newLength);
            Arrays.fill(buffer, length, newLength, (byte) 0);
        }
        length = newLength;
        if (position > newLength)
            position = newLength;
    }

    @Override
    public long getPosition()
    {
        checkOpen();
        return position - origin;
    }

    @Override
    public void setPosition(long value)
    {
        checkOpen();
        if (value < 0)
            throw new IllegalArgumentException("position");
        position = origin + (int) value;
    }

    @Override
    public void close()
    {
        closed = true;
    }

    /**
     * A copy of the stream's bytes, whatever its position.
     */
    public byte[] toArray()
    {
        return Arrays.copyOfRange(buffer, origin, length);
    }

    public byte[] toByteArray()
    {
        return toArray();
    }

    /**
     * The array that holds the bytes (it may be longer than the stream).
     */
    public byte[] getBuffer()
    {
        return buffer;
    }

    /**
     * Writes all the stream's bytes to another stream.
     */
    public void writeTo(DiagramModel stream) throws Exception
    {
        stream.write(buffer, origin, length - origin);
    }

    /**
     * Writes all the stream's bytes to a Java output stream, which is left open.
     */
    public void writeTo(java.io.OutputStream stream) throws IOException
    {
        stream.write(buffer, origin, length - origin);
    }

    /**
     * Copies the rest of this stream, from its position, to a Java output stream, which is left
     * open.
     */
    public void copyTo(java.io.OutputStream stream) throws IOException
    {
        int n = length - position;
        if (n > 0) {
            stream.write(buffer, position, n);
            position = length;
        }
    }
}
