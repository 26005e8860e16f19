package com.aspose.diagram.common.zip;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipInputStream;

/**
 * A zip archive read from a stream: its entries in the order they are stored, each with its
 * bytes.
 */
public class ZipArchive implements Iterable<ZipEntry>
{
    private final ArrayList<ZipEntry> entries = new ArrayList<ZipEntry>();

    /** Reads the archive from the stream's current position to its end. */
    public ZipArchive(DiagramModel stream) throws Exception
    {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = stream.read(chunk, 0, chunk.length)) > 0)
            all.write(chunk, 0, n);
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(all.toByteArray()));
        try {
            java.util.zip.ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                ZipEntry entry = new ZipEntry(e.getName());
                entry.data = zip.readAllBytes();
                entries.add(entry);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("The stream is not a valid zip archive.", e);
        } finally {
            zip.close();
        }
    }

    public static ZipArchive open(DiagramModel stream) throws Exception
    {
        return new ZipArchive(stream);
    }

    public Iterator<ZipEntry> iterator()
    {
        return entries.iterator();
    }

    public int getCount()
    {
        return entries.size();
    }

    /** The entry of that name (case ignored, a leading '/' ignored), or null. */
    public ZipEntry getEntry(String name)
    {
        String n = name.startsWith("/") ? name.substring(1) : name;
        for (ZipEntry e : entries) {
            if (e.getName().equalsIgnoreCase(n))
                return e;
        }
        return null;
    }

    /** A new stream over the entry's bytes. */
    public DiagramModel openEntry(ZipEntry entry)
    {
        if (entry == null || entry.data == null)
            throw new IllegalArgumentException("entry");
        return new ByteArrayStream(entry.data.clone());
    }

    public DiagramModel getEntryStream(ZipEntry entry)
    {
        return openEntry(entry);
    }

    public DiagramModel openEntryStream(ZipEntry entry)
    {
        return openEntry(entry);
    }

    public DiagramModel openStream(ZipEntry entry)
    {
        return openEntry(entry);
    }
}
