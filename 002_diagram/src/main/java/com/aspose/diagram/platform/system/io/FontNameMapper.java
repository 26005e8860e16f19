package com.aspose.diagram.platform.system.io;

import java.io.File;

/**
 * File path helpers: join, split and inspect the parts of a path.
 */
public class FontNameMapper
{
    /** The second path appended to the first; a rooted second path stands alone. */
    public static String combinePath(String first, String second)
    {
        if (first == null || second == null)
            throw new IllegalArgumentException(first == null ? "path1" : "path2");
        if (second.length() == 0)
            return first;
        if (first.length() == 0 || isRooted(second))
            return second;
        char last = first.charAt(first.length() - 1);
        if (last == '/' || last == '\\' || last == ':')
            return first + second;
        return first + File.separatorChar + second;
    }

    public static String combine(String first, String second)
    {
        return combinePath(first, second);
    }

    private static int lastSeparator(String path)
    {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }

    /** The file name with its extension, after the last separator. */
    public static String getFileName(String path)
    {
        if (path == null)
            return null;
        return path.substring(lastSeparator(path) + 1);
    }

    /** The file name without its extension. */
    public static String stripExtension(String path)
    {
        if (path == null)
            return null;
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The extension with its dot (".vsdx"), or "" when the file name has none. */
    public static String getExtension(String path)
    {
        if (path == null)
            return null;
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot);
    }

    /** The folder part of the path, without the last separator; "" when there is none. */
    public static String getDirectory(String path)
    {
        if (path == null)
            return null;
        int sep = lastSeparator(path);
        return sep < 0 ? "" : path.substring(0, sep);
    }

    public static String getDirectoryName(String path)
    {
        return getDirectory(path);
    }

    /** True when the path starts at a root: a separator or a drive letter. */
    public static boolean isRooted(String path)
    {
        if (path == null || path.length() == 0)
            return false;
        char c = path.charAt(0);
        return c == '/' || c == '\\' || (path.length() > 1 && path.charAt(1) == ':') || new File(path).isAbsolute();
    }

    /** The absolute form of the path. */
    public static String resolve(String path)
    {
        return new File(path).getAbsolutePath();
    }
}
