/*
 * Holds two parallel 31-entry tables, date patterns and format IDs, in which the same position
 * names the same format. indexOfFormatPattern finds a pattern's position, and getFormatPattern and
 * getFormatId turn a position back into the pattern or the ID string. For example,
 * "{{yyyy-MM-dd}}" sits at position 1, whose ID is "204".
 */
package com.aspose.diagram;

// Maps between Visio's date format strings and their corresponding internal Microsoft formatIDs.
class DateFormats {
    private static final String[] formatPatterns = {"{{dddd, yyyy-M-d}}",
            "{{yyyy-MM-dd}}",
            "{{yy-MMM-d}}",
            "{{yyyy/M/d}}",
            "{{yy-MMM.-d}}",
            "{{d MMMM yyyy}}",
            "{{yy-M}}",
            "{{MMM-yy}}",
            "{{MMMM d, yyyy}}",
            "{{MMM d, yyyy}}",
            "{{M-d-yy}}",
            "{{M-d}}",
            "{{d MMMM, yyyy}}",
            "{{d MMM, yyyy}}",
            "{{d-M-yy}}",
            "{{d-M}}",
            "{{yy-M-d}}",
            "{{yyyy-M-d}}",
            "{{M-yy}}",
            "{{M-yyyy}}",
            "{{MMMM yyyy}}",
            "{{MMMM yy}}",
            "{{MMM yyyy}}",
            "{{MMM yy}}",
            "{{yy}}",
            "{{yyyy}}",
            "{{d}}",
            "{{MMMM}}",
            "{{MMM}}",
            "{{M}}",
            "{{M/d/yyyy}}",
    };

    /**
     * Must keep the same length and order as formatPatterns; the last pattern, "{{M/d/yyyy}}",
     * pairs with "200".
     */
    private static final String[] formatIds = {"201",
            "204",
            "205",
            "206",
            "207",
            "208",
            "209",
            "210",
            "1000",
            "1001",
            "1002",
            "1003",
            "1004",
            "1005",
            "1006",
            "1007",
            "1008",
            "1009",
            "1010",
            "1011",
            "1012",
            "1013",
            "1014",
            "1015",
            "1016",
            "1017",
            "1018",
            "1019",
            "1020",
            "1021",
            "200",
    };

    static String getFormatPattern(int formatId) {
        // The argument is a table position, not an ID; a position out of range returns an empty
        // string instead of throwing.
        if (formatId < 0 || formatId >= formatPatterns.length)
            return "";

        return formatPatterns[formatId];
    }

    static String getFormatId(int formatId) {
        if (formatId < 0 || formatId >= formatIds.length)
            return "";

        return formatIds[formatId];
    }

    static int indexOfFormatPattern(String formatPattern) {
        // Matching is exact and case-sensitive, and a null or unknown pattern returns -1.
        if (formatPattern == null)
            return -1;

        for (int i = 0; i < formatPatterns.length; ++i)
            if (formatPatterns[i].equals(formatPattern))
                return i;

        return -1;
    }
}
