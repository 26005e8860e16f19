package com.aspose.diagram.internal.system;

/**
 * Integers in base 2, 8, 10 or 16.
 */
public class RadixConverter
{
    /** The value's digits in the base; negative values as their 32-bit two's complement. */
    public static String format(int value, int radix)
    {
        switch (radix) {
            case 2:
                return Integer.toBinaryString(value);
            case 8:
                return Integer.toOctalString(value);
            case 10:
                return Integer.toString(value);
            case 16:
                return Integer.toHexString(value);
            default:
                throw new IllegalArgumentException("Invalid Base.");
        }
    }

    public static int parse(String text, int radix)
    {
        return Convert.toInt32(text, radix);
    }
}
