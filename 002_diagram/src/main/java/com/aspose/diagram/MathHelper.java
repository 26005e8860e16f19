package com.aspose.diagram;

/**
 * Rounding as the readers and writers expect it: a value exactly half way goes to the even
 * neighbour.
 */
public class MathHelper
{
    public static double round(double value)
    {
        return Math.rint(value);
    }

    /**
     * Rounds to the given number of fractional digits (0 to 15): the value is scaled by the power
     * of ten, rounded half way to even and scaled back.
     */
    public static double round(double value, int digits)
    {
        if (digits < 0 || digits > 15)
            throw new IllegalArgumentException("Rounding digits must be between 0 and 15, inclusive.");
        if (Double.isNaN(value) || Double.isInfinite(value) || Math.abs(value) >= 1e16)
            return value;
        double power = Math.pow(10, digits);
        return Math.rint(value * power) / power;
    }

    /** The smallest whole number not below the value. */
    public static double roundUp(double value)
    {
        return Math.ceil(value);
    }

    /** The logarithm of value in the given base. */
    public static double log(double value, double base)
    {
        return Math.log(value) / Math.log(base);
    }

    public static double roundTo(double value, int digits)
    {
        return round(value, digits);
    }
}
