/*
 * Wraps another DiagramModel stream so that closing the wrapper flushes the inner stream but does
 * not close it. A closed flag is shared by every member. After close, canRead and canSeek report
 * false, and every other overridden operation except close throws IllegalStateException through
 * checkNotClosed. Before close, each call is passed on to the inner stream unchanged.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

final class GuardedStream extends DiagramModel
{
    private DiagramModel inner;
    private boolean closed = false;

    public GuardedStream(DiagramModel inner)
    {
        if (inner == null)
        {
            // A null inner stream is rejected at construction, so the forwarding methods never see
            // null.
            throw new IllegalArgumentException("stream");
        }

        this.inner = inner;
    }

    private void checkNotClosed()
    {
        if (closed)
        {
            throw new IllegalStateException("Wrapper has been closed or disposed");
        }
    }

    @Override
    public boolean canRead() throws Exception
    {
        // Once closed this reports false instead of throwing, so callers can query the wrapper
        // without an exception.
        return closed ? false : inner.canRead();
    }

    @Override
    public boolean canSeek() throws Exception
    {
        return closed ? false : inner.canSeek();
    }

    @Override
    public void close() throws Exception
    {
        // the wrapped stream is only flushed, never closed
        if (!closed)
        {
            // The flush happens only on the first close. A second close skips the flush and just
            // sets the flag again, so repeated close calls do not throw.
            inner.flush();
        }

        this.closed = true;
    }

    @Override
    public void flush() throws Exception
    {
        checkNotClosed();
        inner.flush();
    }

    @Override
    public long getLength() throws Exception
    {
    	checkNotClosed();
        return inner.getLength();
    }

    @Override
    public long getPosition() throws Exception
    {
        checkNotClosed();
        return inner.getPosition();
    }

    @Override
    public void setPosition(long value) throws Exception
    {
        checkNotClosed();
        inner.setPosition(value);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws Exception
    {
        // Returns whatever count the inner stream returns; the wrapper adds no buffering or
        // position tracking of its own.
        checkNotClosed();
        return inner.read(buffer, offset, count);
    }

    @Override
    public int readByte() throws Exception
    {
        checkNotClosed();
        return inner.readByte();
    }

    @Override
    public long seek(long offset, int origin) throws Exception
    {
        checkNotClosed();
        return inner.seek(offset, origin);
    }

    @Override
    public void setLength(long offset) throws Exception
    {
        checkNotClosed();
        inner.setLength(offset);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws Exception
    {
        checkNotClosed();
        inner.write(buffer, offset, count);
    }

    @Override
    public void writeByte(byte value) throws Exception
    {
        checkNotClosed();
        inner.writeByte(value);
	}
}
