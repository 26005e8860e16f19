/*
 * Path and URI helpers that test for Windows drive-letter and UNC paths, join a base path with a
 * relative one, percent-escape a fixed set of ASCII characters and undo three XML entities.
 * escapeIfNeeded passes a string to escapeUri only when needsEscaping says so, which leaves empty
 * strings, drive-letter paths and UNC paths unchanged.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.codec.StringUtil;

public class UriUtils
{
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    private static final char[] UNSAFE_CHARS = { ' ', '<', '>', '{', '}', '|', '^', '[', ']', '`', '"' };
    private static final char[] PATH_SEPARATORS = { '/', '\\' };

    public static boolean isAbsolute(String path)
    {
        return (hasDriveLetter(path)) || (isUncPath(path));
    }

    /**
     * The path needs at least three characters, so C:\x and c:/ pass but C: and C:x do not.
     */
    public static boolean hasDriveLetter(String path)
    {
        return (path.length() > 2) && (isAsciiLetter(path.charAt(0))) && (path.charAt(1) == ':') && ((path.charAt(2) == '\\') || (path.charAt(2) == '/'));
    }

    public static boolean isUncPath(String path)
    {
        return path.startsWith("\\\\");
    }

    private static boolean isAsciiLetter(char ch) {
        return ((ch >= 'a') && (ch <= 'z')) || ((ch >= 'A') && (ch <= 'Z'));
    }

    /**
     * Returns relativePath as is when ByteUtil.isNotEmpty rejects basePath. Otherwise a base
     * containing any backslash is joined with a backslash: a\b plus c gives a\b\c, while a/b/ plus
     * c gives a/b/c with no extra separator.
     */
    public static String combinePath(String basePath, String relativePath)
    {
        if (!ByteUtil.isNotEmpty(basePath)) {
            return relativePath;
        }

        // keep the separator style already used by the base path
        String separator = basePath.indexOf("\\") != -1 ? "\\" : "/";
        return basePath.endsWith(separator) ? basePath + relativePath : basePath + separator + relativePath;
    }

    public static boolean isFragment(String uri)
    {
        return uri.startsWith("#");
    }

    public static String escapeIfNeeded(String uri) {
        return needsEscaping(uri) ? escapeUri(uri) : uri;
    }

    /**
     * Unlike UNSAFE_CHARS, the set in needsEscape also holds '%', so every percent sign is
     * escaped, including one that already starts a valid sequence: %41 becomes %2541.
     */
    public static String escapeUri(String uri) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < uri.length(); i++) {
            char c = uri.charAt(i);
            if (needsEscape(c)) {
                builder.append(toPercentEncoded(c));
            } else {
                builder.append(c);
            }
        }
        return StringUtil.build(builder);
    }

    private static boolean needsEscape(char ch) {
        return " <>{}|^[]`\"%".indexOf(ch) >= 0;
    }

    private static boolean needsEscaping(String uri)
    {
        if (!ByteUtil.isNotEmpty(uri)) {
            return false;
        }

        if ((hasDriveLetter(uri)) || (isUncPath(uri))) {
            return false;
        }

        if (CharRepeater.indexOfAny(uri, UNSAFE_CHARS) >= 0) {
            return true;
        }

        // a '%' that does not start a valid escape sequence must be escaped
        for (int i = 0; i < uri.length(); i++)
        {
            if (uri.charAt(i) == '%') {
                // A '%' within the last two characters is never tested, so a%4 needs no escaping
                // while a%zz does.
                if ((i + 2 < uri.length()) && (!isEscapeSequence(uri.substring(i, i + 3))))
                    return true;
            }
        }
        return false;
    }

    private static boolean isEscapeSequence(String text)
    {
        return (text.length() == 3) && (text.charAt(0) == '%') && (ByteUtil.isHexDigit(text.charAt(1))) && (ByteUtil.isHexDigit(text.charAt(2)));
    }

    public static String unescapeXml(String text)
    {
        if (text == null) {
            return "";
        }
        text = CharRepeater.replace(text, "&amp;", "&");
        text = CharRepeater.replace(text, "&lt;", "<");
        text = CharRepeater.replace(text, "&gt;", ">");
        return text;
    }

    /**
     * Encodes only the low byte of ch, which covers the ASCII characters that needsEscape admits:
     * a space (0x20) gives %20.
     */
    private static String toPercentEncoded(char ch) {
        StringBuilder builder = new StringBuilder(3);

        builder.setLength(3);
        builder.setCharAt(0, '%');
        builder.setCharAt(1, HEX_DIGITS[((ch & 0xF0) >> 4)]);
        builder.setCharAt(2, HEX_DIGITS[(ch & 0xF)]);
        return StringUtil.build(builder);
    }
}
