/*
 * String helpers for case-insensitive equality through CharRepeater, joining, and splitting on
 * several separators at once while dropping empty pieces. splitLimited does the splitting; split
 * calls it with no limit, and splitWithOptions filters its result again when opts is 1.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.CharRepeater;

import java.util.ArrayList;

/**
 * String utility methods.
 */
public class StringUtil {

    /**
     * Returns true when the supplied strings are equal once case is
     * ignored
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return CharRepeater.compareIgnoreCase(a, b, true) == 0;
    }

    /**
     * Splits str by the contents of seps with the given split options.
     * If opts is 1 then any entries that are empty will be omitted.
     */
    public static String[] splitWithOptions(String str, String[] seps, int opts) {
        String[] split = split(str, seps);
        if (opts == 1) {
            ArrayList<String> nonempty = new ArrayList<String>();
            for (String spl : split) {
                if (spl != null && spl.length() > 0) {
                    nonempty.add(spl);
                }
            }
            split = nonempty.toArray(new String[0]);
        }
        return split;
    }

    public static String[] split(String str, String[] seps) {
        return splitLimited(str, seps, Integer.MAX_VALUE);
    }

    /**
     * At each position the earliest match among the non-empty separators wins, with ties going to
     * the earlier array entry. A separator at the current position adds no piece, so leading or
     * repeated separators leave no empty strings. Example: "a,,b;" with {",", ";"} gives [a, b].
     */
    public static String[] splitLimited(String str, String[] seps, int n) {
        // n of 0 gives an empty array, and n of 1 or any negative n gives the whole string as its
        // only piece.
        if (n <= 1) {
            return n == 0 ? new String[0] : new String[] { str };
        }
        boolean nonempty = true;
        if (str.length() == 0 && nonempty) {
            return new String[0];
        }
        ArrayList<String> res = new ArrayList<String>();
        int nsep = 0;
        int ib = 0;
        while (ib < str.length()) {
            int sepm = -1;
            int ismin = Integer.MAX_VALUE;
            for (int i = 0; i < seps.length; i++) {
                String sep = seps[i];
                if (sep != null && sep.length() != 0) {
                    int itmp = str.indexOf(sep, ib);
                    if (itmp >= 0 && itmp < ismin) {
                        ismin = itmp;
                        sepm = i;
                    }
                }
            }
            if (sepm != -1) {
                if (ismin == ib && nonempty) {
                } else if (res.size() == n - 1) {
                    break;
                } else {
                    res.add(str.substring(ib, ismin));
                }
                ib = ismin + seps[sepm].length();
                nsep++;
            } else {
                break;
            }
        }
        // With no separator found, the string comes back whole as one piece.
        if (nsep == 0) {
            return new String[] { str };
        }
        // Input made only of separators, such as ",,", leaves no pieces and gives an empty array.
        if (nonempty && nsep != 0 && ib == str.length() && res.size() == 0) {
            return new String[0];
        }
        // A trailing remainder is added only when the string did not end on a separator.
        if (!nonempty || ib != str.length()) {
            res.add(str.substring(ib));
        }
        return res.toArray(new String[0]);
    }

    /**
     * True when the text has at least one character that is not white space.
     */
    public static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static String asString(StringBuilder sb) {
        return sb.toString();
    }

    public static String build(StringBuilder sb) {
        return sb.toString();
    }

    public static String fromBuilder(StringBuilder sb) {
        return sb.toString();
    }

    /**
     * The separator goes only between items, so an empty array gives an empty string; a null item
     * appends as "null".
     */
    public static String join(String sep, String[] args) {
        StringBuilder jn = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            jn.append(args[i]);
            if (i < args.length - 1) {
                jn.append(sep);
            }
        }
        return jn.toString();
    }
}
