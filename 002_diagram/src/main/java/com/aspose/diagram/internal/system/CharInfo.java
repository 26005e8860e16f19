package com.aspose.diagram.internal.system;

/**
 * Character classes for text layout.
 */
public class CharInfo
{
    /**
     * True for characters that take no place on the line: control and format characters other
     * than tab, line feed and carriage return.
     */
    public static boolean isSkippable(char c)
    {
        if (c == '\t' || c == '\n' || c == '\r')
            return false;
        int type = Character.getType(c);
        return type == Character.CONTROL || type == Character.FORMAT;
    }
}
