/*
 * Static string helpers with no shared state. format walks the pattern once, character by
 * character. For each "{...}" item it parses the index, an optional alignment and an optional
 * format spec, turns the argument into text through argumentText, and pads that text with padLeft
 * or padRight. The trimming, splitting and searching methods share the private contains test, and
 * trimStart and trimEnd decide what to strip through isTrimmed. Many public methods are aliases
 * that forward to areEqual, compareIgnoreCase, replace, split or trim.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.DoubleHelper;

import java.util.ArrayList;

/**
 * String helpers: composite formatting of "{0}({1})"-style patterns, comparing, trimming,
 * splitting and editing strings.
 */
public class CharRepeater
{
    /**
     * Replaces each item "{index[,alignment][:format]}" of the pattern with the text of the
     * argument at that index. "{{" and "}}" stand for one brace.
     */
    public static String format(String pattern, Object... args)
    {
        // The pattern must be non-null, but a null args array is rejected only when an item is
        // reached, so a pattern with no items formats without touching args.
        if (pattern == null)
            throw new IllegalArgumentException("pattern");
        StringBuilder sb = new StringBuilder(pattern.length() + 16);
        int i = 0;
        int n = pattern.length();
        while (i < n) {
            char c = pattern.charAt(i);
            if (c == '{') {
                // Doubled braces are checked before any item is parsed, so "{{0}}" yields the
                // literal text "{0}".
                if (i + 1 < n && pattern.charAt(i + 1) == '{') {
                    sb.append('{');
                    i += 2;
                    continue;
                }
                // The item ends at the first '}' after the opening brace, so a format spec cannot
                // itself contain '}'.
                int end = pattern.indexOf('}', i);
                if (end < 0)
                    throw new IllegalArgumentException("Input string was not in a correct format.");
                String item = pattern.substring(i + 1, end);
                String spec = null;
                // The colon is split off before the comma is looked for, so in "{0,5:X4}" the spec
                // is "X4" and "0,5" is left for the alignment and the index.
                int colon = item.indexOf(':');
                if (colon >= 0) {
                    spec = item.substring(colon + 1);
                    item = item.substring(0, colon);
                }
                int align = 0;
                int comma = item.indexOf(',');
                if (comma >= 0) {
                    align = Integer.parseInt(item.substring(comma + 1).trim());
                    item = item.substring(0, comma);
                }
                // Integer.parseInt throws NumberFormatException when the index or alignment is not
                // a number, as in "{a}".
                int index = Integer.parseInt(item.trim());
                if (args == null || index < 0 || index >= args.length)
                    throw new IllegalArgumentException("Index (zero based) must be less than the size of the argument list.");
                String text = argumentText(args[index], spec);
                // A positive alignment right-aligns and a negative one left-aligns: "ab" with
                // "{0,5}" gives "   ab" and with "{0,-5}" gives "ab   ". Text longer than the
                // width is kept whole.
                if (align > 0)
                    text = padLeft(text, align, ' ');
                else if (align < 0)
                    text = padRight(text, -align, ' ');
                sb.append(text);
                i = end + 1;
            } else if (c == '}') {
                sb.append('}');
                // A lone '}' is copied as it is, and "}}" collapses to one brace.
                i += (i + 1 < n && pattern.charAt(i + 1) == '}') ? 2 : 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * Null arguments become empty text, and a spec is honoured only for Number arguments; any
     * other argument ignores it.
     */
    private static String argumentText(Object arg, String spec)
    {
        if (arg == null)
            return "";
        if (spec != null && spec.length() > 0 && arg instanceof Number) {
            char kind = Character.toUpperCase(spec.charAt(0));
            // digits is the number after the letter, or -1 when it is absent or not all digits.
            // For example, "X4" gives 4 and "X" gives -1.
            int digits = spec.substring(1).matches("\\d+") ? Integer.parseInt(spec.substring(1)) : -1;
            Number num = (Number) arg;
            switch (kind) {
                case 'X':
                    // Integer values are masked to 32 bits, so -1 with "X" gives "FFFFFFFF" rather
                    // than sixteen F's; other Number types keep all 64 bits of longValue.
                    String hex = Long.toHexString(num.longValue() & (arg instanceof Integer ? 0xFFFFFFFFL : -1L));
                    // Only an upper-case 'X' upper-cases the digits; "x" keeps the lower case of
                    // Long.toHexString.
                    hex = spec.charAt(0) == 'X' ? hex.toUpperCase() : hex;
                    return digits > 0 ? padLeft(hex, digits, '0') : hex;
                case 'D':
                    // Zero padding is applied to the magnitude and the sign is added afterwards,
                    // so -42 with "D5" gives "-00042".
                    String d = Long.toString(Math.abs(num.longValue()));
                    d = digits > 0 ? padLeft(d, digits, '0') : d;
                    return num.longValue() < 0 ? "-" + d : d;
                default:
                    // Any other letter hands the whole spec, letter included, to
                    // DoubleHelper.format.
                    return DoubleHelper.format(num.doubleValue(), spec);
            }
        }
        // Going through Float.toString keeps the short decimal form, so 0.1f becomes 0.1 rather
        // than the widened 0.10000000149011612.
        if (arg instanceof Float)
            return numberText(Double.parseDouble(arg.toString()));
        if (arg instanceof Double)
            return numberText(((Double) arg).doubleValue());
        // Booleans are capitalised as "True" and "False", unlike Boolean.toString.
        if (arg instanceof Boolean)
            return ((Boolean) arg).booleanValue() ? "True" : "False";
        return arg.toString();
    }

    private static String numberText(double d)
    {
        // NaN and the infinities get fixed names here and never reach toInvariantString.
        if (Double.isNaN(d))
            return "NaN";
        if (Double.isInfinite(d))
            return d > 0 ? "Infinity" : "-Infinity";
        return DoubleHelper.toInvariantString(d);
    }

    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(String s)
    {
        return isNullOrEmpty(s);
    }

    /**
     * True when the string is null, empty or only white space.
     */
    public static boolean isBlank(String s)
    {
        if (s == null)
            return true;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Ordinal equality; two nulls are equal.
     */
    public static boolean areEqual(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean equalsString(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean stringEquals(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean isEqual(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean isEqualText(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean isSame(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean isSameName(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean isSameText(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean textEquals(String a, String b)
    {
        return areEqual(a, b);
    }

    public static boolean sameValue(String a, String b)
    {
        return areEqual(a, b);
    }

    /**
     * Compares two strings; null sorts before any string.
     */
    public static int compare(String a, String b)
    {
        // compare is the case-sensitive form of compareIgnoreCase, so its result is folded to -1,
        // 0 or 1 by signum.
        return compareIgnoreCase(a, b, false);
    }

    public static int compareOrdinal(String a, String b)
    {
        if (a == null)
            return b == null ? 0 : -1;
        if (b == null)
            return 1;
        // String.compareTo is returned unchanged, so the magnitude can exceed 1: "a" against "c"
        // gives -2 here, where compare gives -1.
        return a.compareTo(b);
    }

    public static int compareIgnoreCase(String a, String b, boolean ignoreCase)
    {
        if (a == null)
            return b == null ? 0 : -1;
        if (b == null)
            return 1;
        int r = ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
        return Integer.signum(r);
    }

    public static String replace(String s, String oldValue, String newValue)
    {
        // An empty or null oldValue is rejected, and a null newValue deletes each occurrence; s
        // itself must be non-null.
        if (oldValue == null || oldValue.length() == 0)
            throw new IllegalArgumentException("oldValue");
        return s.replace(oldValue, newValue == null ? "" : newValue);
    }

    public static String replaceStr(String s, String oldValue, String newValue)
    {
        return replace(s, oldValue, newValue);
    }

    public static String replaceText(String s, String oldValue, String newValue)
    {
        return replace(s, oldValue, newValue);
    }

    /**
     * Splits at each of the separators; empty entries are kept.
     */
    public static String[] split(String s, char... separators)
    {
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        // Each separator closes a part, so "a,,b" split on ',' gives "a", "", "b", and a trailing
        // separator adds an empty last part.
        for (int i = 0; i < s.length(); i++) {
            if (contains(separators, s.charAt(i))) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last separator is always added, so the result has at least one
        // element; "" gives a single empty string.
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String[] splitByChar(String s, char separator)
    {
        return split(s, separator);
    }

    public static String[] splitByChars(String s, char[] separators)
    {
        return split(s, separators);
    }

    /**
     * The text before the first separator, or the whole string when there is none.
     */
    public static String firstToken(String s, char separator)
    {
        // split always returns at least one element, so index 0 exists even for an empty string.
        return split(s, separator)[0];
    }

    public static String join(String separator, Object... values)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0)
                sb.append(separator);
            // A null value adds no text, but its separator is still written: ",", "a", null, "b"
            // gives "a,,b".
            if (values[i] != null)
                sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * Trims the given characters from both ends; with no characters, trims white space.
     */
    public static String trim(String s, char... chars)
    {
        // Both ends go through isTrimmed, so a null or empty chars array trims white space at each
        // end.
        return trimEnd(trimStart(s, chars), chars);
    }

    public static String trimChars(String s, char... chars)
    {
        return trim(s, chars);
    }

    public static String stripChar(String s, char c)
    {
        return trim(s, c);
    }

    public static String trimStart(String s, char... chars)
    {
        int i = 0;
        while (i < s.length() && isTrimmed(s.charAt(i), chars))
            i++;
        return s.substring(i);
    }

    public static String trimStartChars(String s, char... chars)
    {
        return trimStart(s, chars);
    }

    public static String trimEnd(String s, char... chars)
    {
        int i = s.length();
        while (i > 0 && isTrimmed(s.charAt(i - 1), chars))
            i--;
        return s.substring(0, i);
    }

    public static String trimEndChars(String s, char... chars)
    {
        return trimEnd(s, chars);
    }

    private static boolean isTrimmed(char c, char[] chars)
    {
        // A null or empty set selects white space, which gives the no-argument forms of trim,
        // trimStart and trimEnd their meaning.
        if (chars == null || chars.length == 0)
            return Character.isWhitespace(c);
        return contains(chars, c);
    }

    private static boolean contains(char[] chars, char c)
    {
        for (char x : chars) {
            if (x == c)
                return true;
        }
        return false;
    }

    /**
     * The part of s that starts at start and is length characters long.
     */
    public static String substringOf(String s, int start, int length)
    {
        // The third argument is a length, not an end index: substringOf("abcdef", 1, 3) gives
        // "bcd". A range past the end throws StringIndexOutOfBoundsException.
        return s.substring(start, start + length);
    }

    /**
     * s without the count characters that start at start.
     */
    public static String remove(String s, int start, int count)
    {
        // remove("abcdef", 1, 2) keeps "a" and "def" and gives "adef".
        return s.substring(0, start) + s.substring(start + count);
    }

    public static String repeat(char c, int count)
    {
        // The capacity is clamped at zero because StringBuilder rejects a negative capacity; the
        // loop then skips a negative count and yields "".
        StringBuilder sb = new StringBuilder(Math.max(count, 0));
        for (int i = 0; i < count; i++)
            sb.append(c);
        return sb.toString();
    }

    public static String padLeft(String s, int width, char c)
    {
        // A width no larger than the length returns s unchanged, and padLeft("7", 3, '0') gives
        // "007".
        return s.length() >= width ? s : repeat(c, width - s.length()) + s;
    }

    static String padRight(String s, int width, char c)
    {
        return s.length() >= width ? s : s + repeat(c, width - s.length());
    }

    /**
     * Index of the first character of s that is one of chars, or -1.
     */
    public static int indexOfAny(String s, char[] chars)
    {
        for (int i = 0; i < s.length(); i++) {
            if (contains(chars, s.charAt(i)))
                return i;
        }
        return -1;
    }
}
