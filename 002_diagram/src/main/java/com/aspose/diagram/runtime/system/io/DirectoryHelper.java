package com.aspose.diagram.runtime.system.io;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder helpers: test, create and list.
 */
public class DirectoryHelper
{
    public static boolean exists(String path)
    {
        return path != null && new File(path).isDirectory();
    }

    /** Creates the folder and any missing parent folders. */
    public static void createDirectory(String path)
    {
        File f = new File(path);
        if (!f.isDirectory() && !f.mkdirs() && !f.isDirectory())
            throw new IllegalStateException("Could not create the folder '" + path + "'.");
    }

    /** Creates the folder that will hold the file at path, when it is missing. */
    public static void create(String path)
    {
        File parent = new File(path).getAbsoluteFile().getParentFile();
        if (parent != null)
            createDirectory(parent.getPath());
    }

    /** The full paths of the files in the folder (not in its subfolders). */
    public static String[] getFiles(String path)
    {
        return list(path, true);
    }

    /** The full paths of the subfolders of the folder. */
    public static String[] getDirectories(String path)
    {
        return list(path, false);
    }

    private static String[] list(String path, boolean files)
    {
        File[] entries = new File(path).listFiles();
        if (entries == null)
            throw new IllegalArgumentException("Could not find a part of the path '" + path + "'.");
        ArrayList<String> result = new ArrayList<String>();
        for (File e : entries) {
            if (files ? e.isFile() : e.isDirectory())
                result.add(e.getPath());
        }
        java.util.Collections.sort(result);
        return result.toArray(new String[0]);
    }
}
