/*
 * Helpers for symbol fonts: recognising them by name, swapping a few legacy font names for common
 * substitutes, and moving character codes between 0x20–0xFF and the 0xF020–0xF0FF private-use
 * range.
 */
package com.aspose.diagram.pdf;

public class SymbolFontUtils
{
    public static boolean isSymbolFont(String name)
    {
        // The match is a case-sensitive substring test, so "Wingdings 2" and "ZapfDingbats" match
        // but "symbol" does not. A null name throws.
        return 0 <= name.indexOf("Symbol")
                || 0 <= name.indexOf("Webdings")
                || 0 <= name.indexOf("Wingdings")
                || 0 <= name.indexOf("Dingbats");
    }
    public static String mapFontName(String fontName)
    {
        // Only exact, case-sensitive matches are replaced, and any other name comes back
        // unchanged.
        if ("Helv".equals(fontName)) // Helv
            return "Arial";
        if ("Tms Rmn".equals(fontName)) // Tms Rmn
            return "Times New Roman";
        if ("MS Serif".equals(fontName)) // MS Serif
            return "Times New Roman";
        if ("MS Sans Serif".equals(fontName)) // MS Sans Serif
            return "Microsoft Sans Serif";
        if ("Courier".equals(fontName))
            return "Courier New";
        return fontName;
    }
    public static int stripSymbolOffset(int codepoint)
    {
        // 0xF041 becomes 0x41, and codes outside 0xF020–0xF0FF are returned as they are.
        return isSymbolRange(codepoint)?codepoint - (int)0xF000:codepoint;
    }
    public static boolean isSymbolRange(int codepoint)
    {
        return codepoint >= 0xF020 && codepoint <= 0xF0FF;
    }
    public static int addSymbolOffset(int codepoint)
    {
        // The offset is added to any code outside the range, not only to 0x20–0xFF, so 0x41
        // becomes 0xF041 but 0x100 becomes 0xF100. Only 0x20–0xFF round-trips with
        // stripSymbolOffset.
        return isSymbolRange(codepoint)?codepoint:codepoint + (int)0xF000;
    }
}
