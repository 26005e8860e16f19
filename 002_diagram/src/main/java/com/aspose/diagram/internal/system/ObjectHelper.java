package com.aspose.diagram.internal.system;

/**
 * Equality of objects that may be null.
 */
public class ObjectHelper
{
    /** True when both are null or the first equals the second. */
    public static boolean areEqual(Object a, Object b)
    {
        if (a == b)
            return true;
        return a != null && b != null && a.equals(b);
    }

    /** True when both are the same object (or both null). */
    public static boolean referenceEquals(Object a, Object b)
    {
        return a == b;
    }
}
