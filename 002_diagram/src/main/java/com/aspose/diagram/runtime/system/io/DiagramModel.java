package com.aspose.diagram.runtime.system.io;

/**
 * A stream of bytes that the loaders and writers pass around: read, write, seek, length,
 * position, copy and close. Seek origins are 0 (from the start), 1 (from the current position)
 * and 2 (from the end).
 */
public abstract class DiagramModel
{
    public boolean canRead() throws Exception
    {
        return true;
    }

    public boolean canSeek() throws Exception
    {
        return true;
    }

    public boolean canWrite() throws Exception
    {
        return true;
    }

    public abstract int read(byte[] buffer, int offset, int count) throws Exception;

    public abstract void write(byte[] buffer, int offset, int count) throws Exception;

    public abstract long seek(long offset, int origin) throws Exception;

    public abstract long getLength() throws Exception;

    public abstract void setLength(long value) throws Exception;

    public abstract long getPosition() throws Exception;

    public abstract void setPosition(long value) throws Exception;

    public void flush() throws Exception
    {
    }

    public void close() throws Exception
    {
    }

    /**
     * The next byte as 0 to 255, or -1 at the end of the stream.
     */
    public int readByte() throws Exception
    {
        byte[] one = new byte[1];
        return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
    }

    public void writeByte(byte value) throws Exception
    {
        write(new byte[] { value }, 0, 1);
    }

    /**
     * Copies the rest of this stream, from its position, to destination.
     */
    public void copyTo(DiagramModel destination) throws Exception
    {
        copyTo(destination, 81920);
    }

    public void copyTo(DiagramModel destination, int bufferSize) throws Exception
    {
        byte[] buffer = new byte[bufferSize];
        int n;
        while ((n = read(buffer, 0, buffer.length)) > 0)
            destination.write(buffer, 0, n);
    }

    /** Moves to the offset from the start of the stream. */
    public long seek(long offset) throws Exception
    {
        return seek(offset, 0);
    }

    public long position() throws Exception
    {
        return getPosition();
    }

    public long length() throws Exception
    {
        return getLength();
    }

    public long getSize() throws Exception
    {
        return getLength();
    }

    public void dispose() throws Exception
    {
        close();
    }

    public void release() throws Exception
    {
        close();
    }

    public void writeBytes(byte[] buffer, int offset, int count) throws Exception
    {
        write(buffer, offset, count);
    }

    /**
     * Reads exactly count bytes; fails at the end of the stream.
     */
    public void readFully(byte[] buffer, int offset, int count) throws Exception
    {
        while (count > 0) {
            int n = read(buffer, offset, count);
            if (n <= 0)
                throw new java.io.EOFException();
            offset += n;
            count -= n;
        }
    }

    /**
     * A Java input stream that reads this stream from its position; closing it leaves this stream
     * open.
     */
    public java.io.InputStream getInputStream()
    {
        final DiagramModel source = this;
        return new java.io.InputStream() {
            @Override
            public int read() throws java.io.IOException
            {
                byte[] one = new byte[1];
                return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws java.io.IOException
            {
                if (len == 0)
                    return 0;
                try {
                    int n = source.read(b, off, len);
                    return n <= 0 ? -1 : n;
                } catch (java.io.IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new java.io.IOException(e);
                }
            }
        };
    }

    /**
     * A Java output stream that writes into this stream; closing it leaves this stream open.
     */
    public java.io.OutputStream getOutputStream()
    {
        final DiagramModel target = this;
        return new java.io.OutputStream() {
            @Override
            public void write(int b) throws java.io.IOException
            {
                write(new byte[] { (byte) b }, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws java.io.IOException
            {
                try {
                    target.write(b, off, len);
                } catch (java.io.IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new java.io.IOException(e);
                }
            }

            @Override
            public void flush() throws java.io.IOException
            {
                try {
                    target.flush();
                } catch (java.io.IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new java.io.IOException(e);
                }
            }
        };
    }
}
