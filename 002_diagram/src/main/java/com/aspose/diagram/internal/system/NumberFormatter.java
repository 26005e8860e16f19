package com.aspose.diagram.internal.system;

import com.aspose.diagram.runtime.system.DoubleHelper;

/**
 * Integers as text, optionally with a custom pattern of zeros ("00000" pads to five digits).
 */
public class NumberFormatter
{
    public static String format(int value)
    {
        return Integer.toString(value);
    }

    public static String format(int value, String pattern)
    {
        return DoubleHelper.format(value, pattern);
    }

    public static String formatInt(int value)
    {
        return Integer.toString(value);
    }

    public static String formatLong(long value)
    {
        return Long.toString(value);
    }

    public static String toInvariantString(int value)
    {
        return Integer.toString(value);
    }
}
