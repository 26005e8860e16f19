package com.aspose.diagram.internal.system;

/**
 * Character classes as the parsers test them.
 */
public class CharUtil
{
    public static boolean isDigit(char c)
    {
        return Character.isDigit(c);
    }

    /** Unicode white space, including the no-break space. */
    public static boolean isWhiteSpace(char c)
    {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
