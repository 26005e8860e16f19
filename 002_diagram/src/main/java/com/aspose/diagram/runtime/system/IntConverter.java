package com.aspose.diagram.runtime.system;

import com.aspose.diagram.runtime.system.globalization.CultureInfo;

/**
 * Formats and parses 32-bit integers. Number styles: bit 0x200 reads hexadecimal digits; bits 1
 * and 2 allow white space before and after; bit 4 allows a leading sign.
 */
public class IntConverter
{
    public static String format(int value)
    {
        return Integer.toString(value);
    }

    public static String format(int value, CultureInfo culture)
    {
        return Integer.toString(value);
    }

    public static String toString(int value)
    {
        return Integer.toString(value);
    }

    public static String toText(int value)
    {
        return Integer.toString(value);
    }

    /** Reads a decimal integer; white space around it and a leading sign are allowed. */
    public static int parse(String text)
    {
        return parse(text, 7, CultureInfo.getInvariantCulture());
    }

    public static int parse(String text, CultureInfo culture)
    {
        return parse(text, 7, culture);
    }

    public static int parse(String text, int styles, CultureInfo culture)
    {
        if (text == null)
            throw new IllegalArgumentException("s");
        String s = text;
        if ((styles & 1) != 0)
            s = s.replaceAll("^\\s+", "");
        if ((styles & 2) != 0)
            s = s.replaceAll("\\s+$", "");
        try {
            if ((styles & 0x200) != 0) {
                long v = Long.parseLong(s, 16);
                if (v > 0xFFFFFFFFL || v < Integer.MIN_VALUE)
                    throw new ArithmeticException("Value was either too large or too small for an Int32.");
                return (int) v;
            }
            if ((styles & 4) == 0 && (s.startsWith("-") || s.startsWith("+")))
                throw new NumberFormatException(s);
            return Integer.parseInt(s.startsWith("+") ? s.substring(1) : s);
        } catch (NumberFormatException e) {
            throw new NumberFormatException("Input string was not in a correct format.");
        }
    }
}
