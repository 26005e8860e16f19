/*
 * Static wrappers that pass straight to CharRepeater, except the white-space branch of splitAny
 * and the two Object-to-String methods, which do their own work.
 */
package com.aspose.diagram;

/**
 * String helpers that the readers and writers call: formatting, comparing, trimming and
 * splitting. The work is done by {@link CharRepeater}.
 */
public class StringHelper
{
    public static String format(String pattern, Object... args)
    {
        return CharRepeater.format(pattern, args);
    }

    public static boolean isNullOrEmpty(String s)
    {
        return CharRepeater.isNullOrEmpty(s);
    }

    public static boolean isEmpty(String s)
    {
        // Makes the same call as isNullOrEmpty, so a null string counts as empty here too.
        return CharRepeater.isNullOrEmpty(s);
    }

    public static boolean areEqual(String a, String b)
    {
        return CharRepeater.areEqual(a, b);
    }

    public static boolean equalsText(String a, String b)
    {
        // Makes the same CharRepeater.areEqual call as areEqual.
        return CharRepeater.areEqual(a, b);
    }

    public static String replace(String s, String oldValue, String newValue)
    {
        return CharRepeater.replace(s, oldValue, newValue);
    }

    public static String replaceAll(String s, String oldValue, String newValue)
    {
        // Makes the same CharRepeater.replace call as replace.
        return CharRepeater.replace(s, oldValue, newValue);
    }

    public static String[] split(String s, char... separators)
    {
        return CharRepeater.split(s, separators);
    }

    /**
     * Splits at any of the separators; with none given, at white space.
     */
    public static String[] splitAny(String s, char[] separators)
    {
        // Without separators, s must be non-null, because s.length() is called on it.
        if (separators == null || separators.length == 0) {
            java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
            int start = 0;
            for (int i = 0; i < s.length(); i++) {
                if (Character.isWhitespace(s.charAt(i))) {
                    // Each white-space character closes a part, so adjacent white space gives
                    // empty parts: "a  b" with two spaces yields "a", "" and "b".
                    parts.add(s.substring(start, i));
                    start = i + 1;
                }
            }
            // The text after the last white space is always added, so an empty s gives one empty
            // part.
            parts.add(s.substring(start));
            return parts.toArray(new String[0]);
        }
        return CharRepeater.split(s, separators);
    }

    public static String trim(String s, char... chars)
    {
        return CharRepeater.trim(s, chars);
    }

    public static String trimStart(String s, char... chars)
    {
        return CharRepeater.trimStart(s, chars);
    }

    public static String trimStartAny(String s, char[] chars)
    {
        // Makes the same call as trimStart.
        return CharRepeater.trimStart(s, chars);
    }

    public static String remove(String s, int start, int count)
    {
        return CharRepeater.remove(s, start, count);
    }

    public static String valueOf(Object value)
    {
        return String.valueOf(value);
    }

    public static String asString(Object value)
    {
        // Unlike valueOf, which gives the text "null" for null, this returns null itself.
        return value == null ? null : value.toString();
    }
}
