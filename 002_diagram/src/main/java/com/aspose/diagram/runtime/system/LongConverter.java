package com.aspose.diagram.runtime.system;

import com.aspose.diagram.runtime.system.globalization.CultureInfo;

/**
 * Formats and parses 64-bit integers.
 */
public class LongConverter
{
    public static String format(long value, CultureInfo culture)
    {
        return Long.toString(value);
    }

    /** Reads a decimal integer; white space around it and a leading sign are allowed. */
    public static long parse(String text)
    {
        try {
            String s = text.trim();
            return Long.parseLong(s.startsWith("+") ? s.substring(1) : s);
        } catch (NumberFormatException e) {
            throw new NumberFormatException("Input string was not in a correct format.");
        }
    }
}
