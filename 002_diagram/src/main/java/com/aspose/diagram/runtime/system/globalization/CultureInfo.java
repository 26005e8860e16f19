package com.aspose.diagram.runtime.system.globalization;

import java.util.Locale;

/**
 * A culture: the language and region whose rules format and parse numbers and dates. The
 * invariant culture formats as English without a region.
 */
public class CultureInfo
{
    private static final CultureInfo INVARIANT = new CultureInfo(Locale.ROOT, "");

    private final Locale locale;
    private final String name;
    private DateTimeFormatInfo dateTimeFormat;

    private CultureInfo(Locale locale, String name)
    {
        this.locale = locale;
        this.name = name;
    }

    /**
     * The culture of a name such as "en-US" or "ja-JP"; "" is the invariant culture.
     */
    public CultureInfo(String name)
    {
        this(name.length() == 0 ? Locale.ROOT : Locale.forLanguageTag(name), name);
    }

    /** The culture of a name; user overrides of the system settings are not read. */
    public CultureInfo(String name, boolean useUserOverride)
    {
        this(name);
    }

    /** The culture of a Java locale; the root locale is the invariant culture. */
    public CultureInfo(Locale locale)
    {
        this(locale, locale.equals(Locale.ROOT) ? "" : locale.toLanguageTag());
    }

    public static CultureInfo getInvariantCulture()
    {
        return INVARIANT;
    }

    public static CultureInfo getInvariant()
    {
        return INVARIANT;
    }

    public static CultureInfo invariant()
    {
        return INVARIANT;
    }

    /** The culture of the running system. */
    public static CultureInfo getCurrentCulture()
    {
        Locale l = Locale.getDefault();
        return new CultureInfo(l, l.toLanguageTag());
    }

    public static CultureInfo getDefault()
    {
        return getCurrentCulture();
    }

    public static CultureInfo current()
    {
        return getCurrentCulture();
    }

    public static CultureInfo defaultCulture()
    {
        return getCurrentCulture();
    }

    public Locale getLocale()
    {
        return locale;
    }

    public String getName()
    {
        return name;
    }

    /** The date patterns of this culture; a change to them holds for this instance. */
    public DateTimeFormatInfo getDateTimeFormat()
    {
        if (dateTimeFormat == null)
            dateTimeFormat = new DateTimeFormatInfo(locale);
        return dateTimeFormat;
    }

    public NumberFormatInfo numberFormat()
    {
        return new NumberFormatInfo(locale);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof CultureInfo && ((CultureInfo) obj).locale.equals(locale);
    }

    @Override
    public int hashCode()
    {
        return locale.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}
