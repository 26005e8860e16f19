package com.aspose.diagram.runtime.system.io;

import java.io.File;

/**
 * File helpers: test, open and create.
 */
public class FileHelper
{
    public static boolean exists(String path)
    {
        return path != null && new File(path).isFile();
    }

    /** The file opened for reading. */
    public static FileStream openRead(String path) throws Exception
    {
        return new FileStream(path, 3, 1, 1);
    }

    /** A new empty file (an existing one is truncated), open for reading and writing. */
    public static FileStream create(String path) throws Exception
    {
        return new FileStream(path, 2, 3, 0);
    }

    public static FileStream open(String path) throws Exception
    {
        return create(path);
    }
}
