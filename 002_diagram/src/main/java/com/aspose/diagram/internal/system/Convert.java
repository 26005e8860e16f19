package com.aspose.diagram.internal.system;

/**
 * Number conversions.
 */
public class Convert
{
    /** A decimal integer; white space around it and a sign are allowed. */
    public static int toInt32(String text)
    {
        return com.aspose.diagram.runtime.system.IntConverter.parse(text);
    }

    /** An integer in base 2, 8, 10 or 16 ("0x" may lead base 16); read as unsigned 32 bits. */
    public static int toInt32(String text, int fromBase)
    {
        if (fromBase != 2 && fromBase != 8 && fromBase != 10 && fromBase != 16)
            throw new IllegalArgumentException("Invalid Base.");
        String s = text.trim();
        if (fromBase == 16 && (s.startsWith("0x") || s.startsWith("0X")))
            s = s.substring(2);
        if (fromBase == 10)
            return Integer.parseInt(s);
        long v = Long.parseLong(s, fromBase);
        if (v > 0xFFFFFFFFL)
            throw new NumberFormatException("Value was either too large or too small for an Int32.");
        return (int) v;
    }

    /** The value rounded to the nearest integer, a half going to the even neighbour. */
    public static int toInteger(double value)
    {
        if (Double.isNaN(value) || value > Integer.MAX_VALUE + 0.5 || value < Integer.MIN_VALUE - 0.5)
            throw new ArithmeticException("Value was either too large or too small for an Int32.");
        return (int) Math.rint(value);
    }

    public static String toString(int value)
    {
        return Integer.toString(value);
    }
}
