package com.aspose.diagram.internal.system;

/**
 * Bytes as text.
 */
public class ByteFormatter
{
    /** The unsigned value in decimal. */
    public static String format(byte value)
    {
        return Integer.toString(value & 0xFF);
    }

    /** "X2"/"x2": two hexadecimal digits (upper or lower case); other formats as decimal. */
    public static String format(byte value, String format)
    {
        if (format != null && format.length() > 0 && (format.charAt(0) == 'X' || format.charAt(0) == 'x')) {
            int digits = format.length() > 1 ? Integer.parseInt(format.substring(1)) : 1;
            String hex = Integer.toHexString(value & 0xFF);
            while (hex.length() < digits)
                hex = "0" + hex;
            return format.charAt(0) == 'X' ? hex.toUpperCase() : hex;
        }
        return format(value);
    }
}
