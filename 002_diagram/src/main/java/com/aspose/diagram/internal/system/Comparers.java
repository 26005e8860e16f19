package com.aspose.diagram.internal.system;

/**
 * Three-way comparisons: -1, 0 or 1 as the first value is smaller, equal or greater.
 */
public class Comparers
{
    public static int compare(int a, int b)
    {
        return Integer.compare(a, b);
    }

    public static int compare(long a, long b)
    {
        return Long.compare(a, b);
    }

    /** NaN sorts before every other value and equals itself. */
    public static int compare(double a, double b)
    {
        if (Double.isNaN(a))
            return Double.isNaN(b) ? 0 : -1;
        if (Double.isNaN(b))
            return 1;
        return a < b ? -1 : a > b ? 1 : 0;
    }
}
