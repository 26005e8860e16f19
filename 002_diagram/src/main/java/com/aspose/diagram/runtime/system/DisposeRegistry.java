package com.aspose.diagram.runtime.system;

/**
 * Marks disposed objects. Java runs no finalizers for them, so nothing needs to be undone.
 */
public class DisposeRegistry
{
    public static void dispose(Object disposed)
    {
        suppressFinalize(disposed);
    }

    public static void suppressFinalize(Object disposed)
    {
        if (disposed == null)
            throw new IllegalArgumentException("obj");
    }
}
