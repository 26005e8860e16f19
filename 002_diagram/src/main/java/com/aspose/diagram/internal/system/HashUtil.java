package com.aspose.diagram.internal.system;

/**
 * Hash codes of values.
 */
public class HashUtil
{
    /** The low 32 bits of the value's bits XOR the high 32 bits. */
    public static int hashDouble(double value)
    {
        long bits = Double.doubleToLongBits(value);
        return (int) bits ^ (int) (bits >>> 32);
    }
}
