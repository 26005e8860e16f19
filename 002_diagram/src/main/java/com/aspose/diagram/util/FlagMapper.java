/*
 * Converts option bits to Pattern flags: bit 8 adds MULTILINE, and CASE_INSENSITIVE needs both
 * 0x40 and 0x02, so 0x02 alone adds nothing.
 */
package com.aspose.diagram.util;

import java.util.regex.Pattern;

public class FlagMapper
{
    public static int mapFlags(int flagsSource) {

        int resultFlags = 0;
        if ((flagsSource & 8) == 8)
        {
            resultFlags |= Pattern.MULTILINE;
        }
        if ((flagsSource & 0x42) == 0x42)
        {
            resultFlags |= Pattern.CASE_INSENSITIVE;
        }
        return resultFlags;
    }
}
