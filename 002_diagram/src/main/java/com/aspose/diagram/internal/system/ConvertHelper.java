package com.aspose.diagram.internal.system;

import java.util.Base64;

/**
 * Text of objects and Base64 text of bytes.
 */
public class ConvertHelper
{
    /** The object's text; null stays null. */
    public static String asString(Object value)
    {
        return value == null ? null : value.toString();
    }

    public static String toBase64String(byte[] data)
    {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String encode(byte[] data)
    {
        return toBase64String(data);
    }
}
