/*
 * Opens a file through RandomAccessFile after checking the mode and access codes, then serves the
 * DiagramModel operations from it. The constructor validates the mode against whether the file
 * exists, rejects read-only access for modes that create or truncate, opens the file, and then
 * truncates or moves to the end as the mode asks. Every later operation first checks that the
 * stream is not closed.
 */
package com.aspose.diagram.runtime.system.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A stream over a file. Modes: 1 create new (fails if the file exists), 2 create (truncates), 3
 * open (fails if missing), 4 open or create, 5 truncate, 6 append. Access: 1 read, 2 write, 3
 * read and write. The share code is accepted and not enforced.
 */
public class FileStream extends DiagramModel
{
    private final RandomAccessFile file;
    private final boolean readable;
    private final boolean writable;
    private final String name;
    private boolean closed;

    /** Opens with write access for modes that create, else with read and write access. */
    public FileStream(String path, int mode) throws IOException
    {
        // Only append mode 6 gets write-only access; every other mode opens for reading and
        // writing.
        this(path, mode, mode == 6 ? 2 : 3, 0);
    }

    public FileStream(String path, int mode, int access) throws IOException
    {
        this(path, mode, access, 0);
    }

    public FileStream(String path, int mode, int access, int share) throws IOException
    {
        if (path == null)
            throw new IllegalArgumentException("path");
        File f = new File(path);
        this.name = f.getAbsolutePath();
        this.readable = (access & 1) != 0;
        this.writable = (access & 2) != 0;
        // Existence is read before opening, because opening with write access creates a missing
        // file.
        boolean exists = f.exists();
        switch (mode) {
            case 1:
                if (exists)
                    throw new IOException("The file '" + path + "' already exists.");
                break;
            case 3:
            case 5:
                if (!exists)
                    throw new FileNotFoundException("Could not find file '" + name + "'.");
                break;
            case 2:
            case 4:
            case 6:
                break;
            // Codes outside 1 to 6 are rejected.
            default:
                throw new IllegalArgumentException("mode");
        }
        // Read-only access passes only with modes 3 and 4; mode 2 with access 1, for example,
        // fails here because truncating needs write access.
        if (!writable && mode != 3 && mode != 4)
            throw new IllegalArgumentException("Combining FileMode " + mode + " with FileAccess " + access + " is invalid.");
        // With read-only access a missing file makes RandomAccessFile throw FileNotFoundException,
        // so mode 4 then fails on a missing file.
        this.file = new RandomAccessFile(f, writable ? "rw" : "r");
        if (mode == 2 || mode == 5)
            file.setLength(0);
        if (mode == 6)
            file.seek(file.length());
    }

    /** The full path of the file. */
    public String getName()
    {
        return name;
    }

    public String getPath()
    {
        return name;
    }

    private void checkOpen()
    {
        if (closed)
            throw new IllegalStateException("Cannot access a closed file.");
    }

    @Override
    public boolean canRead()
    {
        return !closed && readable;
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
    public int read(byte[] buffer, int offset, int count) throws IOException
    {
        checkOpen();
        if (!readable)
            throw new UnsupportedOperationException("Stream does not support reading.");
        int n = file.read(buffer, offset, count);
        // RandomAccessFile gives -1 at the end; 0 is returned instead, which readFully and copyTo
        // in DiagramModel treat as the end.
        return n < 0 ? 0 : n;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException
    {
        checkOpen();
        if (!writable)
            throw new UnsupportedOperationException("Stream does not support writing.");
        file.write(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) throws IOException
    {
        checkOpen();
        // Origin 0 counts from the start, 1 from the file pointer, and any other value from the
        // end.
        long base = origin == 0 ? 0 : origin == 1 ? file.getFilePointer() : file.length();
        long target = base + offset;
        if (target < 0)
            throw new IOException("An attempt was made to move the position before the beginning of the stream.");
        // A target past the end is allowed; the file grows only when written there.
        file.seek(target);
        return target;
    }

    @Override
    public long getLength() throws IOException
    {
        checkOpen();
        return file.length();
    }

    @Override
    public void setLength(long value) throws IOException
    {
        checkOpen();
        // Shrinking below the file pointer moves the pointer to the new end.
        file.setLength(value);
    }

    @Override
    public long getPosition() throws IOException
    {
        checkOpen();
        return file.getFilePointer();
    }

    @Override
    public void setPosition(long value) throws IOException
    {
        checkOpen();
        file.seek(value);
    }

    @Override
    public void close() throws IOException
    {
        // A second close does nothing.
        if (!closed) {
            closed = true;
            file.close();
        }
    }
}
