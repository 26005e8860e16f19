/*
 * Holds a culture's date pattern, built from a locale and replaceable by setPattern.
 */
package com.aspose.diagram.runtime.system.globalization;

import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;

/**
 * The date pattern of a culture (the short date pattern until it is set).
 */
public class DateTimeFormatInfo
{
    private String pattern;

    DateTimeFormatInfo(Locale locale)
    {
        // The root locale, behind the invariant culture, gets a fixed month/day/year pattern;
        // other locales take java.time's short date pattern with each year letter u turned into y,
        // so uuuu becomes yyyy.
        if (locale.equals(Locale.ROOT))
            pattern = "MM/dd/yyyy";
        else
            pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, IsoChronology.INSTANCE, locale)
                    .replace("uuuu", "yyyy").replace("u", "y");
    }

    public String getPattern()
    {
        return pattern;
    }

    public void setPattern(String value)
    {
        pattern = value;
    }
}
