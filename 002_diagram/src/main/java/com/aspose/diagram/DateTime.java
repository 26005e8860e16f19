package com.aspose.diagram;

import com.aspose.diagram.platform.system.TimeInterval;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * A date and time of day, counted in ticks of 100 nanoseconds since 1 January of year 1. It
 * carries no time zone.
 */
public class DateTime implements Comparable<DateTime>
{
    private static final LocalDateTime START = LocalDateTime.of(1, 1, 1, 0, 0);
    private static final long MAX_TICKS = 3155378975999999999L;
    /** Ticks at 30 December 1899, day zero of OLE automation dates. */
    private static final long OA_EPOCH_TICKS = 599264352000000000L;

    public static final DateTime MIN_VALUE = new DateTime(0L);
    public static final DateTime MAX_VALUE = new DateTime(MAX_TICKS);
    /** The smallest date, which the writers treat as "no date". */
    public static final DateTime minValue = MIN_VALUE;
    public static final DateTime EMPTY = MIN_VALUE;

    private final long ticks;

    public DateTime(long ticks)
    {
        if (ticks < 0 || ticks > MAX_TICKS)
            throw new IllegalArgumentException("ticks");
        this.ticks = ticks;
    }

    /** The local date and time, in the system's time zone, of the instant. */
    public DateTime(java.util.Date date)
    {
        this(toTicks(LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault())));
    }

    public DateTime(int year, int month, int day)
    {
        this(year, month, day, 0, 0, 0, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second)
    {
        this(year, month, day, hour, minute, second, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond)
    {
        this(toTicks(LocalDateTime.of(year, month, day, hour, minute, second, millisecond * 1000000)));
    }

    private static long toTicks(LocalDateTime t)
    {
        long seconds = ChronoUnit.SECONDS.between(START, t);
        return seconds * TimeInterval.TICKS_PER_SECOND + t.getNano() / 100;
    }

    private LocalDateTime toLocal()
    {
        return START.plusSeconds(ticks / TimeInterval.TICKS_PER_SECOND).plusNanos(ticks % TimeInterval.TICKS_PER_SECOND * 100);
    }

    private static DateTime of(LocalDateTime t)
    {
        return new DateTime(toTicks(t));
    }

    /** The current local date and time. */
    public static DateTime getNow()
    {
        return of(LocalDateTime.now());
    }

    public static DateTime now()
    {
        return getNow();
    }

    public static DateTime getUtcNow()
    {
        return of(LocalDateTime.now(ZoneId.of("UTC")));
    }

    /**
     * The date of an OLE automation value: days since 30 December 1899, the fraction being the
     * time of day (for negative values the fraction still counts forward from midnight).
     */
    public static DateTime fromOADate(double value)
    {
        if (value >= 2958466.0 || value <= -657435.0)
            throw new IllegalArgumentException("Not a legal OleAut date.");
        long millis = (long) (value * 86400000.0 + (value >= 0 ? 0.5 : -0.5));
        if (millis < 0)
            millis -= (millis % 86400000L) * 2;
        return new DateTime(OA_EPOCH_TICKS + millis * TimeInterval.TICKS_PER_MILLISECOND);
    }

    public static DateTime fromNumber(double value)
    {
        return fromOADate(value);
    }

    public double toOADate()
    {
        if (ticks == 0)
            return 0.0;
        long millis = (ticks - OA_EPOCH_TICKS) / TimeInterval.TICKS_PER_MILLISECOND;
        if (millis < 0) {
            long frac = millis % 86400000L;
            if (frac != 0)
                millis -= (86400000L + frac) * 2;
        }
        return millis / 86400000.0;
    }

    /** The OLE automation date of this date, as the formulas take it. */
    public double toSerialNumber()
    {
        return toOADate();
    }

    /**
     * Reads an ISO-style date ("2024-05-01", "2024-05-01T10:20:30", with an optional zone that is
     * converted to local time) or a "M/d/yyyy[ H:mm[:ss]]" date.
     */
    public static DateTime parse(String text)
    {
        String s = text.trim();
        try {
            if (s.endsWith("Z") || s.matches(".*T.*[+-]\\d\\d:\\d\\d$"))
                return of(ZonedDateTime.parse(s).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime());
            if (s.indexOf('T') > 0)
                return of(LocalDateTime.parse(s));
            if (s.indexOf('-') > 0 && s.indexOf(' ') < 0)
                return of(java.time.LocalDate.parse(s).atStartOfDay());
            if (s.indexOf('-') > 0)
                return of(LocalDateTime.parse(s.replace(' ', 'T')));
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("String was not recognized as a valid DateTime.", e);
        }
        String[] patterns = { "M/d/yyyy H:mm:ss", "M/d/yyyy H:mm", "M/d/yyyy h:mm:ss a", "M/d/yyyy h:mm a", "M/d/yyyy" };
        for (String p : patterns) {
            try {
                DateTimeFormatter f = DateTimeFormatter.ofPattern(p, Locale.US);
                if (p.indexOf('H') < 0 && p.indexOf('h') < 0)
                    return of(java.time.LocalDate.parse(s, f).atStartOfDay());
                return of(LocalDateTime.parse(s, f));
            } catch (DateTimeParseException e) {
                // next pattern
            }
        }
        throw new IllegalArgumentException("String was not recognized as a valid DateTime.");
    }

    /**
     * Reads a date in the culture's short date pattern (with an optional time), else as
     * {@link #parse(String)} does.
     */
    public static DateTime parse(String text, CultureInfo culture)
    {
        String pattern = culture.getDateTimeFormat().getPattern();
        String s = text.trim();
        String[] suffixes = { "", " H:mm:ss", " H:mm", " h:mm:ss tt", " h:mm tt" };
        for (String suffix : suffixes) {
            try {
                DateTimeFormatter f = DateTimeFormatter.ofPattern(toJavaPattern(pattern + suffix), localeOf(culture));
                if (suffix.length() == 0)
                    return of(java.time.LocalDate.parse(s, f).atStartOfDay());
                return of(LocalDateTime.parse(s, f));
            } catch (DateTimeParseException | IllegalArgumentException e) {
                // next form
            }
        }
        return parse(text);
    }

    /**
     * Reads a date written with the given custom pattern (see {@link #format(String, CultureInfo)}).
     */
    public static DateTime parseExact(String text, String pattern, CultureInfo culture)
    {
        DateTimeFormatter f = DateTimeFormatter.ofPattern(toJavaPattern(pattern), localeOf(culture));
        try {
            java.time.temporal.TemporalAccessor t = f.parseBest(text, LocalDateTime::from, java.time.LocalDate::from);
            return of(t instanceof LocalDateTime ? (LocalDateTime) t : ((java.time.LocalDate) t).atStartOfDay());
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("String was not recognized as a valid DateTime.", e);
        }
    }

    public static boolean areEqual(DateTime a, DateTime b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(DateTime a, DateTime b)
    {
        return areEqual(a, b);
    }

    public long getTicks()
    {
        return ticks;
    }

    public int getYear()
    {
        return toLocal().getYear();
    }

    public int getMonth()
    {
        return toLocal().getMonthValue();
    }

    public int getDay()
    {
        return toLocal().getDayOfMonth();
    }

    public int getHour()
    {
        return toLocal().getHour();
    }

    public int getMinute()
    {
        return toLocal().getMinute();
    }

    public int getSecond()
    {
        return toLocal().getSecond();
    }

    public int getMillisecond()
    {
        return toLocal().getNano() / 1000000;
    }

    /** 0 for Sunday to 6 for Saturday. */
    public int getDayOfWeek()
    {
        DayOfWeek d = toLocal().getDayOfWeek();
        return d.getValue() % 7;
    }

    public int getDayOfYear()
    {
        return toLocal().getDayOfYear();
    }

    /** The same day at midnight. */
    public DateTime getDate()
    {
        return new DateTime(ticks - ticks % TimeInterval.TICKS_PER_DAY);
    }

    public DateTime addTicks(long value)
    {
        return new DateTime(ticks + value);
    }

    public DateTime addMilliseconds(double value)
    {
        return addTicks(Math.round(value * TimeInterval.TICKS_PER_MILLISECOND));
    }

    public DateTime addSeconds(double value)
    {
        return addMilliseconds(value * 1000);
    }

    public DateTime addMinutes(double value)
    {
        return addMilliseconds(value * 60000);
    }

    public DateTime addHours(double value)
    {
        return addMilliseconds(value * 3600000);
    }

    public DateTime addDays(double value)
    {
        return addMilliseconds(value * 86400000);
    }

    public DateTime addMonths(int months)
    {
        return of(toLocal().plusMonths(months));
    }

    public DateTime addYears(int years)
    {
        return of(toLocal().plusYears(years));
    }

    public DateTime add(TimeInterval interval)
    {
        return addTicks(interval.getTicks());
    }

    public TimeInterval subtract(DateTime other)
    {
        return new TimeInterval(ticks - other.ticks);
    }

    /** This local time as universal time, by the system's time zone. */
    public DateTime toUniversalTime()
    {
        return of(toLocal().atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime());
    }

    /** This universal time as local time, by the system's time zone. */
    public DateTime toLocalTime()
    {
        return of(toLocal().atZone(ZoneId.of("UTC")).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime());
    }

    /**
     * Writes the date with a custom pattern: yyyy, yy, MMMM, MMM, MM, M, dddd, ddd, dd, d, HH,
     * H, hh, h, mm, m, ss, s, fff (fractions), tt (AM/PM); text in quotes and characters after
     * a backslash are copied as they stand.
     */
    public String format(String pattern, CultureInfo culture)
    {
        // "s" alone is the sortable standard form, not the custom seconds specifier.
        if ("s".equals(pattern))
            pattern = "yyyy-MM-dd'T'HH:mm:ss";
        return DateTimeFormatter.ofPattern(toJavaPattern(pattern), localeOf(culture)).format(toLocal());
    }

    public String toString(String pattern)
    {
        return format(pattern, CultureInfo.getCurrentCulture());
    }

    /**
     * The locale whose names the culture writes: the invariant culture (and none) writes English
     * names ("Wednesday", "January"), which the root locale would shorten.
     */
    private static Locale localeOf(CultureInfo culture)
    {
        return culture == null || Locale.ROOT.equals(culture.getLocale()) ? Locale.ENGLISH : culture.getLocale();
    }

    private static String toJavaPattern(String pattern)
    {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int run = 1;
            while (i + run < pattern.length() && pattern.charAt(i + run) == c)
                run++;
            switch (c) {
                case 'y':
                    sb.append(run <= 2 ? "yy" : repeat('u', run));
                    break;
                case 'M':
                    sb.append(repeat('M', Math.min(run, 4)));
                    break;
                case 'd':
                    sb.append(run >= 3 ? repeat('E', run == 3 ? 3 : 4) : repeat('d', run));
                    break;
                case 'H':
                case 'h':
                case 'm':
                case 's':
                    sb.append(repeat(c, Math.min(run, 2)));
                    break;
                case 'f':
                case 'F':
                    sb.append(repeat('S', run));
                    break;
                case 't':
                    sb.append('a');
                    break;
                case '\'':
                case '"': {
                    int end = pattern.indexOf(c, i + 1);
                    if (end < 0)
                        end = pattern.length();
                    appendLiteral(sb, pattern.substring(i + 1, end));
                    i = end + 1;
                    continue;
                }
                case '\\':
                    if (i + 1 < pattern.length())
                        appendLiteral(sb, pattern.substring(i + 1, i + 2));
                    i += 2;
                    continue;
                default:
                    appendLiteral(sb, repeat(c, run));
                    break;
            }
            i += run;
        }
        return sb.toString();
    }

    private static void appendLiteral(StringBuilder sb, String text)
    {
        if (text.length() == 0)
            return;
        // Every literal ends with its closing quote and no field does: a literal that follows
        // another goes inside the same quotes (two quotes in a row would stand for a quote mark).
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\'')
            sb.setLength(sb.length() - 1);
        else
            sb.append('\'');
        sb.append(text.replace("'", "''")).append('\'');
    }

    private static String repeat(char c, int n)
    {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++)
            sb.append(c);
        return sb.toString();
    }

    public int compareTo(DateTime other)
    {
        return Long.compare(ticks, other.ticks);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof DateTime && ((DateTime) obj).ticks == ticks;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(ticks);
    }

    @Override
    public String toString()
    {
        return format("M/d/yyyy h:mm:ss tt", CultureInfo.getInvariantCulture());
    }
}
