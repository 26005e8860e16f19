package com.aspose.diagram.runtime.system;

import com.aspose.diagram.runtime.system.globalization.CultureInfo;

/**
 * Parses numbers. Integer number styles as {@link IntConverter} reads them (0x203 for
 * hexadecimal digits).
 */
public class NumberParser
{
    /** A decimal integer; white space around it and a leading sign are allowed. */
    public static int parse(String text)
    {
        return IntConverter.parse(text);
    }

    public static int parse(String text, int styles)
    {
        return IntConverter.parse(text, styles, CultureInfo.getInvariantCulture());
    }

    public static int parseInt(String text)
    {
        return IntConverter.parse(text);
    }

    /** A number written by the rules of the culture. */
    public static double parse(String text, CultureInfo culture)
    {
        return DoubleHelper.parseWithCulture(text, culture);
    }

    /**
     * A number written by the rules of the culture; the styles allow a sign, a decimal point and
     * an exponent, which the culture's rules accept anyway.
     */
    public static double parse(String text, int styles, CultureInfo culture)
    {
        return DoubleHelper.parseWithCulture(text, culture);
    }

    public static double parseDouble(String text)
    {
        return DoubleHelper.parse(text);
    }

    public static String format(double value, CultureInfo culture)
    {
        return DoubleConverter.format(value, culture);
    }
}
