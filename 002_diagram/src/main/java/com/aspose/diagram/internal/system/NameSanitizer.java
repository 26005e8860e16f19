package com.aspose.diagram.internal.system;

/**
 * Makes a name that PDF allows: printable ASCII without white space and without the delimiters
 * ( ) &lt; &gt; [ ] { } / % and #.
 */
public class NameSanitizer
{
    public static String sanitize(Object name)
    {
        String s = name.toString();
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 0x20 && c < 0x7F && "()<>[]{}/%#".indexOf(c) < 0)
                sb.append(c);
        }
        return sb.toString();
    }
}
