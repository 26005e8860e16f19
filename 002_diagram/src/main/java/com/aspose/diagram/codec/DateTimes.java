/*
 * Static helpers that compare two DateTime values through compareTo and subtract one from another
 * to get a TimeInterval; they keep no shared state between calls.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.DateTime;
import com.aspose.diagram.platform.system.TimeInterval;

import java.text.DateFormat;

public class DateTimes {

    private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    private static final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.LONG);

    // -- Comparison helpers --

    public static boolean isAtLeast(DateTime first, DateTime second) {
        // True when first equals or follows second; a null first throws, since compareTo is called
        // on it.
        return first.compareTo(second) >= 0;
    }

    public static boolean isAfter(DateTime first, DateTime second) {
        return first.compareTo(second) > 0;
    }

    public static boolean isAtMost(DateTime first, DateTime second) {
        return first.compareTo(second) <= 0;
    }

    public static boolean isBefore(DateTime first, DateTime second) {
        return first.compareTo(second) < 0;
    }

    public static TimeInterval difference(DateTime first, DateTime second) {
        // Order matters here: the result is first minus second.
        return first.subtract(second);
    }
}
