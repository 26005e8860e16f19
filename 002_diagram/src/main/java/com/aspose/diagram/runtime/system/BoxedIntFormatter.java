package com.aspose.diagram.runtime.system;

/**
 * Boxed integers as text.
 */
public class BoxedIntFormatter
{
    /** The value in decimal; null gives "". */
    public static String format(Integer value)
    {
        return value == null ? "" : value.toString();
    }
}
