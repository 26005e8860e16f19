/*
 * Stream helpers: open a file for reading, copy one stream into another, and read a stream or file
 * into a byte array. copyStream and readAllBytes wrap any failure in RuntimeException, and three
 * other methods are aliases.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.FileStream;
import com.aspose.diagram.runtime.system.io.FileHelper;

import java.io.File;

public class StreamUtil
{
    public static DiagramModel openFileStream(String fileName)
    {
        File f = new File(fileName);
        // Returns null for a missing path, a directory, or a file that fails to open, instead of
        // throwing.
        if (f.exists() && f.isFile())
        {
            try
            {
                return FileHelper.openRead(fileName);
            }
            catch (Exception exception)
            {
                return null;
            }
        }

        return null;
    }

    public static void copyStream(DiagramModel src, DiagramModel dst)
    {
        try{
        if (src == null)
            throw new IllegalArgumentException("srcStream");
        if (dst == null)
            throw new IllegalArgumentException("dstStream");

        int read;
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks from the current position until read returns 0 or less;
        // neither stream is rewound or closed. The argument checks above are wrapped in
        // RuntimeException too.
        while ((read = src.read(buf, 0, buf.length)) > 0)
            dst.write(buf, 0, read);
        }
        catch(Exception e)
        {
		throw new RuntimeException(e);
	}
    }

    public static byte[] readAllBytes(DiagramModel src, boolean closeStream)
    {
        try{
        byte[] contents = null;
        // A seekable stream is rewound and read in one call into an array of its full length, cast
        // to int; other streams are copied from their current position through a memory stream.
        if (src.canSeek())
        {
            src.setPosition(0L);
            contents = new byte[(int)src.getLength()];
            src.read(contents, 0, (int)src.getLength());
        }
        else
        {
            ByteArrayStream stream = new ByteArrayStream();
            copyStream(src, stream);
            contents = stream.toArray();
        }

        // Closed only when asked, and only on success; a failure leaves it open.
        if (closeStream)
            src.close();

        return contents;
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public static byte[] readAll(DiagramModel src, boolean closeStream)
    {
        return readAllBytes(src, closeStream);
    }

    public static byte[] readBytes(DiagramModel src, boolean closeStream)
    {
        return readAllBytes(src, closeStream);
    }

    /**
     * The file opened for reading, or null when it is missing or cannot be opened.
     */
    public static DiagramModel open(String fileName)
    {
        return openFileStream(fileName);
    }

    public static byte[] readFileBytes(String fileName) throws Exception{
        DiagramModel stream = new FileStream(fileName, 3, 1, 1);
        try
        {
            // false because the finally block closes the stream.
            return readAllBytes(stream, false);
        }
        finally
        {
            stream.close();
        }
    }
}
