package com.aspose.diagram.runtime.system;

import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.runtime.system.globalization.NumberFormatInfo;

/**
 * Formats and parses doubles and floats by the rules of a culture.
 */
public class DoubleConverter
{
    /** The shortest text that reads back as the value, with '.' as decimal point. */
    public static String format(double value)
    {
        return DoubleHelper.toInvariantString(value);
    }

    public static String toString(double value)
    {
        return DoubleHelper.toInvariantString(value);
    }

    /** The shortest text that reads back as the value, with the culture's decimal separator. */
    public static String format(double value, CultureInfo culture)
    {
        return localize(DoubleHelper.toInvariantString(value), culture);
    }

    public static String format(double value, NumberFormatInfo info)
    {
        return DoubleHelper.toInvariantString(value).replace(".", info.decimalSeparator());
    }

    /** Formats with a numeric format ("F2", "0.##", ...) and the culture's separators. */
    public static String format(double value, String format, CultureInfo culture)
    {
        return localize(DoubleHelper.format(value, format), culture);
    }

    public static String formatFloat(float value, CultureInfo culture)
    {
        return format(Double.parseDouble(Float.toString(value)), culture);
    }

    private static String localize(String invariantText, CultureInfo culture)
    {
        if (culture == null)
            return invariantText;
        NumberFormatInfo info = culture.numberFormat();
        if (".".equals(info.decimalSeparator()) && ",".equals(info.groupSeparator()))
            return invariantText;
        StringBuilder sb = new StringBuilder(invariantText.length());
        for (int i = 0; i < invariantText.length(); i++) {
            char c = invariantText.charAt(i);
            if (c == '.')
                sb.append(info.decimalSeparator());
            else if (c == ',')
                sb.append(info.groupSeparator());
            else
                sb.append(c);
        }
        return sb.toString();
    }

    /** Reads a number written with '.' as decimal point. */
    public static double parse(String text)
    {
        return DoubleHelper.parse(text);
    }

    public static double parse(String text, CultureInfo culture)
    {
        return DoubleHelper.parseWithCulture(text, culture);
    }

    /** The value of a number, a boolean (1 or 0) or a text written with '.' as decimal point. */
    public static double toDouble(Object value)
    {
        if (value == null)
            return 0;
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue() ? 1 : 0;
        return parse(value.toString());
    }
}
