/*
 * Converts a DateTime to a spreadsheet-style serial day count in either the 1904 or the 1900 date
 * system, returning -1 for dates it cannot represent.
 */
package com.aspose.diagram;

import com.aspose.diagram.platform.system.TimeInterval;
import com.aspose.diagram.codec.DateTimes;

class OleDateConverter {

    public static double toOleDate(DateTime value, boolean date1904) {
        if (date1904) {
            TimeInterval delta = DateTimes.difference(value, new DateTime(1904, 1, 1));
            double result = delta.getTotalDays();
            if (result < 0) {
                return -1;
            } else {
                return result;
            }
        } else {
            if (DateTimes.difference(DateTime.MAX_VALUE, value).getTotalDays() < 0) {
                return -1;
            }

            // the 1900 system counts a nonexistent 1900-02-29, so later dates use an earlier epoch
            TimeInterval delta = DateTimes.difference(value, new DateTime(1900, 3, 1));
            if (delta.getTotalDays() > 0) {
                delta = DateTimes.difference(value, new DateTime(1899, 12, 30));
            } else {
                delta = DateTimes.difference(value, new DateTime(1899, 12, 31));
            }

            if (delta.getTotalDays() < 0) {
                return -1;
            }

            double result = delta.getTotalDays();
            // Exactly midnight on 1900-03-01 fails the > 0 test and is counted from 1899-12-31,
            // giving 60; adding 1 makes it 61. Serial 60 is thus skipped, with 1900-02-28 at 59
            // and 1900-03-02 at 62.
            if (value.getYear() == 1900 && value.getMonth() == 3 && value.getDay() == 1) {
                result += 1;
            }

            return result;
        }
    }
}
