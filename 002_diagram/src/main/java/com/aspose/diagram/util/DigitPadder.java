/*
 * Formats an int as a fixed-width digit string: short values get leading zeros, long ones keep
 * only their rightmost digits.
 */
package com.aspose.diagram.util;

import com.aspose.diagram.CharRepeater;

public class DigitPadder
{
    public static String toPaddedString(int value, int totalWidth)
    {
        assert totalWidth > 0;
        if (value < 0)
        {
            // The sign takes one place: -7 at width 3 gives -07, and -123 at width 1 gives -3.
            return "-" + padLeft(Integer.toString(value).substring(1), Math.max(totalWidth - 1, 1));
        }
        return padLeft(Integer.toString(value), totalWidth);
    }

    private static String padLeft(String s, int totalWidth)
    {
        int width = s.length();
        if (width == totalWidth)
        {
            return s;
        }
        else if (width < totalWidth)
        {
            int diff = (totalWidth - width);
            return CharRepeater.repeat('0', diff) + s;
        }
        else
        {
            return s.substring(width - totalWidth, width);
        }
    }
}
