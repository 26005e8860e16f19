/*
 * Wraps the JDK's decimal symbols for a locale and hands out the decimal and group separators as
 * one-character strings; the invariant instance is built once from the root locale.
 */
package com.aspose.diagram.runtime.system.globalization;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The number symbols of a culture.
 */
public class NumberFormatInfo
{
    private static final NumberFormatInfo INVARIANT = new NumberFormatInfo(Locale.ROOT);

    private final DecimalFormatSymbols symbols;

    NumberFormatInfo(Locale locale)
    {
        symbols = DecimalFormatSymbols.getInstance(locale);
    }

    /** '.' as decimal point, ',' between digit groups. */
    public static NumberFormatInfo getInvariantInfo()
    {
        return INVARIANT;
    }

    public String decimalSeparator()
    {
        // Always one character, since DecimalFormatSymbols keeps each separator as a char.
        return String.valueOf(symbols.getDecimalSeparator());
    }

    public String groupSeparator()
    {
        return String.valueOf(symbols.getGroupingSeparator());
    }
}
