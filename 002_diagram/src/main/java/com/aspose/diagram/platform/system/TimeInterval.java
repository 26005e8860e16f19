/*
 * Holds a signed span as one long count of 100-nanosecond ticks. The constructors fold day, hour,
 * minute and second fields into that count, and the getters split it back out with the TICKS_PER
 * constants. Component getters return the part left within the next larger unit, while the total
 * getters return the whole span as a fractional count. Equality, hashing and ordering all depend
 * on ticks alone.
 */
package com.aspose.diagram.platform.system;

/**
 * A length of time, counted in ticks of 100 nanoseconds.
 */
public class TimeInterval implements Comparable<TimeInterval>
{
    public static final long TICKS_PER_MILLISECOND = 10000L;
    /**
     * Each constant builds on the one above it: 10,000 per millisecond gives 10,000,000 per
     * second, 600,000,000 per minute, 36,000,000,000 per hour and 864,000,000,000 per day.
     */
    public static final long TICKS_PER_SECOND = TICKS_PER_MILLISECOND * 1000;
    public static final long TICKS_PER_MINUTE = TICKS_PER_SECOND * 60;
    public static final long TICKS_PER_HOUR = TICKS_PER_MINUTE * 60;
    public static final long TICKS_PER_DAY = TICKS_PER_HOUR * 24;

    private final long ticks;

    public TimeInterval(long ticks)
    {
        this.ticks = ticks;
    }

    public TimeInterval(int hours, int minutes, int seconds)
    {
        this(0, hours, minutes, seconds);
    }

    public TimeInterval(int days, int hours, int minutes, int seconds)
    {
        // Each int is widened to long when it is multiplied by a long constant, so the sum cannot
        // overflow int. For example, 1 day and 2 hours gives 864,000,000,000 + 72,000,000,000 =
        // 936,000,000,000 ticks.
        this(days * TICKS_PER_DAY + hours * TICKS_PER_HOUR + minutes * TICKS_PER_MINUTE + seconds * TICKS_PER_SECOND);
    }

    public long getTicks()
    {
        return ticks;
    }

    public int getDays()
    {
        return (int) (ticks / TICKS_PER_DAY);
    }

    public int getHours()
    {
        // The % 24 keeps only the hours within the day, so 26 hours of ticks gives getDays 1 and
        // getHours 2. Java's / and % truncate toward zero, so a negative span gives negative
        // components.
        return (int) (ticks / TICKS_PER_HOUR % 24);
    }

    public int getMinutes()
    {
        return (int) (ticks / TICKS_PER_MINUTE % 60);
    }

    public int getSeconds()
    {
        return (int) (ticks / TICKS_PER_SECOND % 60);
    }

    public int getMilliseconds()
    {
        return (int) (ticks / TICKS_PER_MILLISECOND % 1000);
    }

    public double getTotalDays()
    {
        // Casting to double before dividing keeps the fraction; 12 hours of ticks gives 0.5.
        return (double) ticks / TICKS_PER_DAY;
    }

    public double getTotalHours()
    {
        return (double) ticks / TICKS_PER_HOUR;
    }

    public double getTotalMinutes()
    {
        return (double) ticks / TICKS_PER_MINUTE;
    }

    public double getTotalSeconds()
    {
        return (double) ticks / TICKS_PER_SECOND;
    }

    public double getTotalMilliseconds()
    {
        return (double) ticks / TICKS_PER_MILLISECOND;
    }

    public int compareTo(TimeInterval other)
    {
        return Long.compare(ticks, other.ticks);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof TimeInterval && ((TimeInterval) obj).ticks == ticks;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(ticks);
    }
}
