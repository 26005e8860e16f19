/*
 * Gives the decimal text of an int by way of Integer.toString.
 */
package com.aspose.diagram.internal.system;

/**
 * Values as text.
 */
public class ObjectConverter
{
    public static String convertToString(int value)
    {
        return Integer.toString(value);
    }
}
