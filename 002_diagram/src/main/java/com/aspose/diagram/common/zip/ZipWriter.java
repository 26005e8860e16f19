/*
 * Builds a zip archive on the output stream through a ZipOutputStream, one entry at a time.
 * putNextEntry closes any open entry and opens the next, write sends bytes to it, and finish or
 * close writes the central directory. Deflated entries stream straight into the zip. Stored
 * entries are buffered in memory until closeEntry computes their size and CRC and writes them out.
 * The compression method applies only to entries opened after it is set.
 */
package com.aspose.diagram.common.zip;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.zip.ZipOutputStream;

/**
 * Writes a zip archive to a stream, entry after entry; as a stream it takes the bytes of the
 * open entry (it cannot be read or sought). Compression method 0 stores the bytes; any other
 * method deflates them at the compression level (0 to 9, -1 for the default).
 */
public class ZipWriter extends DiagramModel
{
    private final ZipOutputStream zip;
    private final DiagramModel output;
    /**
     * True between putNextEntry and closeEntry; while false, write throws and closeEntry does
     * nothing, so closing twice is harmless.
     */
    private boolean entryOpen;
    private int method = java.util.zip.ZipEntry.DEFLATED;
    /**
     * Non-null only while a stored entry is open; write checks it to choose between buffering and
     * writing to the zip.
     */
    private java.io.ByteArrayOutputStream stored;
    private ZipEntry current;

    public ZipWriter(DiagramModel output)
    {
        this.output = output;
        this.zip = new ZipOutputStream(output.getOutputStream());
    }

    public void setCompressionLevel(int level)
    {
        zip.setLevel(level);
    }

    public void setCompressionMethod(int value)
    {
        // Only 0 selects STORED; any other value, such as 8 or 1, selects DEFLATED.
        method = value == 0 ? java.util.zip.ZipEntry.STORED : java.util.zip.ZipEntry.DEFLATED;
    }

    public ZipEntry createEntry(String name)
    {
        return new ZipEntry(name);
    }

    /** Starts a new entry of that name, closing the one before. */
    public ZipEntry putNextEntry(String name) throws Exception
    {
        ZipEntry entry = new ZipEntry(name);
        putNextEntry(entry);
        return entry;
    }

    public void putNextEntry(ZipEntry entry) throws Exception
    {
        // A stored entry still in its buffer is written out here before the new one starts.
        closeEntry();
        current = entry;
        entryOpen = true;
        if (method == java.util.zip.ZipEntry.STORED) {
            stored = new java.io.ByteArrayOutputStream();
            return;
        }
        // ZipOutputStream works out the size and CRC of a deflated entry itself as the bytes pass
        // through.
        java.util.zip.ZipEntry e = new java.util.zip.ZipEntry(entry.getName());
        e.setTime(entry.getJavaTime());
        zip.putNextEntry(e);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws Exception
    {
        if (!entryOpen)
            throw new IllegalStateException("No entry is open.");
        // A count of zero or below writes nothing.
        if (count <= 0)
            return;
        if (stored != null)
            stored.write(buffer, offset, count);
        else
            zip.write(buffer, offset, count);
    }

    /** Ends the open entry, if any. */
    public void closeEntry() throws Exception
    {
        if (!entryOpen)
            return;
        entryOpen = false;
        if (stored != null) {
            byte[] data = stored.toByteArray();
            stored = null;
            // The zip format needs a stored entry's size and CRC-32 in its header before the data;
            // with no compression both sizes are equal, so 10 buffered bytes give 10 and 10.
            java.util.zip.ZipEntry e = new java.util.zip.ZipEntry(current.getName());
            e.setTime(current.getJavaTime());
            e.setMethod(java.util.zip.ZipEntry.STORED);
            e.setSize(data.length);
            e.setCompressedSize(data.length);
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(data);
            e.setCrc(crc.getValue());
            zip.putNextEntry(e);
            zip.write(data);
        }
        zip.closeEntry();
    }

    /** Writes the archive's directory; the stream stays open. */
    public void finish() throws Exception
    {
        closeEntry();
        zip.finish();
        zip.flush();
    }

    /** Finishes the archive; the stream stays open. */
    @Override
    public void close() throws Exception
    {
        finish();
        // Only flushes the output; the underlying stream is left open for the caller.
        output.flush();
    }

    @Override
    public void flush() throws Exception
    {
        zip.flush();
    }

    @Override
    public boolean canRead()
    {
        return false;
    }

    @Override
    public boolean canSeek()
    {
        return false;
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        throw new UnsupportedOperationException("A zip writer cannot be read.");
    }

    @Override
    public long seek(long offset, int origin)
    {
        throw new UnsupportedOperationException("A zip writer cannot seek.");
    }

    @Override
    public long getLength()
    {
        throw new UnsupportedOperationException("A zip writer has no length.");
    }

    @Override
    public void setLength(long value)
    {
        throw new UnsupportedOperationException("A zip writer has no length.");
    }

    @Override
    public long getPosition()
    {
        throw new UnsupportedOperationException("A zip writer has no position.");
    }

    @Override
    public void setPosition(long value)
    {
        throw new UnsupportedOperationException("A zip writer cannot seek.");
    }
}
