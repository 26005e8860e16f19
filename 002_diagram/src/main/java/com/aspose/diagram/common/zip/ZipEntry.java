package com.aspose.diagram.common.zip;

import com.aspose.diagram.DateTime;

import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * An entry of a zip archive: its name, its time and, once read or written, its bytes.
 */
public class ZipEntry
{
    private final String name;
    private DateTime lastModified;
    byte[] data;

    public ZipEntry(String name)
    {
        if (name == null)
            throw new IllegalArgumentException("name");
        this.name = name;
        this.lastModified = DateTime.getNow();
    }

    public String getName()
    {
        return name;
    }

    /** True for a folder entry (its name ends with '/'). */
    public boolean isDirectory()
    {
        return name.endsWith("/");
    }

    public DateTime getLastModified()
    {
        return lastModified;
    }

    public void setLastModified(DateTime value)
    {
        lastModified = value;
    }

    public void setLastWriteTime(DateTime value)
    {
        lastModified = value;
    }

    public void setTime(DateTime value)
    {
        lastModified = value;
    }

    /** The uncompressed size, or -1 when the bytes are not known yet. */
    public long getSize()
    {
        return data == null ? -1 : data.length;
    }

    long getJavaTime()
    {
        LocalDateTime t = LocalDateTime.of(lastModified.getYear(), lastModified.getMonth(), lastModified.getDay(),
                lastModified.getHour(), lastModified.getMinute(), lastModified.getSecond());
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Override
    public String toString()
    {
        return name;
    }
}
