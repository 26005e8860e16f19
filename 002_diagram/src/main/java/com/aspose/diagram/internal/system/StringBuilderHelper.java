package com.aspose.diagram.internal.system;

import com.aspose.diagram.text.StringUtils;

/**
 * The text of a string builder (or of any object), as the writers take it.
 */
public class StringBuilderHelper
{
    /** The object's text; null stays null. */
    public static String asString(Object value)
    {
        return value == null ? null : value.toString();
    }

    public static String toText(Object value)
    {
        return asString(value);
    }

    public static String toString(Object value)
    {
        return asString(value);
    }

    public static String intToText(Integer value)
    {
        return asString(value);
    }

    /** Replaces every occurrence of oldValue in the builder; returns the builder. */
    public static StringBuilder replaceAll(StringBuilder builder, String oldValue, String newValue)
    {
        return StringUtils.replaceAll(builder, oldValue, newValue);
    }
}
