package com.aspose.diagram;

import java.math.BigDecimal;
import java.math.RoundingMode;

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
     * Rounds to the given number of fractional digits, half way to even.
     */
    public static double round(double value, int digits)
    {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return value;
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_EVEN).doubleValue();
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
