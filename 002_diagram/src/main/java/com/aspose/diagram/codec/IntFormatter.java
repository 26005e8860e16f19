/*
 * Formats and parses numbers, dates and hexadecimal text. Most methods delegate to
 * DateTime.format, DoubleConverter or IntConverter with the default or invariant culture. Decimal
 * output with a bounded number of places goes through a cache of DecimalFormat instances keyed by
 * pattern, seeded at class load with 0.#### using US symbols. Each cached format sits in a
 * NumberFormatHolder that lets one caller at a time use the shared instance while the others
 * format with a fresh copy. A parallel date-format cache is seeded the same way.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.DateTime;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

public class IntFormatter
{
    /**
     * Entry k allows k optional mantissa decimals, from none up to ten.
     */
    private static final String[] scientificPatterns = {
        "0.E00",
        "0.#E00",
        "0.##E00",
        "0.###E00",
        "0.####E00",
        "0.#####E00",
        "0.######E00",
        "0.#######E00",
        "0.########E00",
        "0.#########E00",
        "0.##########E00",
    };

    /**
     * Entry k allows k + 1 optional decimals, so formatDouble picks entry maxPrecision - 1.
     */
    private static final String[] decimalPatterns = {
        "0.#",
        "0.##",
        "0.###",
        "0.####",
        "0.#####",
        "0.######",
        "0.#######",
        "0.########",
        "0.#########",
        "0.##########",
    };

    /**
     * US symbols keep "." as the decimal separator whatever the JVM locale; the seeded 0.####
     * format and every format derived from it use them.
     */
    public final static DecimalFormatSymbols formatSymbols =
        new DecimalFormatSymbols(Locale.US);

    private final static TimeZone gmtZone = TimeZone.getTimeZone("GMT");

    private final static NumberFormat[] formatCache = new DecimalFormat[15];

    /**
     * Per-locale pattern caches keyed by an Integer; only the key 1033 is filled, with
     * numberFormatCache.
     */
    private final static Hashtable<Integer, Hashtable<String, NumberFormatHolder>> numberFormatsByLocale =
        new Hashtable<Integer, Hashtable<String, NumberFormatHolder>>(8);

    private final static Hashtable<String, NumberFormatHolder> numberFormatCache =
        new Hashtable<String, NumberFormatHolder>(64);

    private final static Hashtable<Integer, Hashtable<String, DateFormatHolder>> dateFormatsByLocale =
        new Hashtable<Integer, Hashtable<String, DateFormatHolder>>(8);

    /**
     * Holds one format from class load, for yyyy-MM-dd'T'HH:mm:ss in GMT.
     */
    private final static Hashtable<String, DateFormatHolder> dateFormatCache =
        new Hashtable<String, DateFormatHolder>(64);

    static {
        String defaultFormat = "0.####";

        // getCachedFormat needs this entry, because new patterns copy its symbols.
        numberFormatCache.put(
                defaultFormat, new NumberFormatHolder(new DecimalFormat(defaultFormat, formatSymbols)));
        numberFormatsByLocale.put(new Integer(1033), numberFormatCache);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // GMT makes this format ignore the JVM's default time zone.
        sdf.setTimeZone(gmtZone);

        dateFormatCache.put(
                "yyyy-MM-dd'T'HH:mm:ss", new DateFormatHolder(sdf));
        dateFormatsByLocale.put(Integer.valueOf(1033), dateFormatCache);

        placeholderPatterns = new String[] {
                "{0}",
                "{0:0}",
                "{0:00}",
                "{0:000}",
                "{0:0000}",
                "{0:00000}",
                "{0:000000}",
                "{0:0000000}",
                "{0:00000000}",
                "{0:000000000}",
                "{0:0000000000}",
        };
    }


    /**
     * Builds "0." followed by digits hash signs: 12 gives an array of length 14 ending in twelve
     * hashes.
     */
    private static String buildDecimalPattern(int digits) {
        char[] patternChars = new char[digits + 2];
        patternChars[0] = '0';
        patternChars[1] = '.';
        // The pattern contains digits number # symbols after ".".
        for (int i = digits + 1; i > 1; i--) {
            patternChars[i] = '#';
        }
        return new String(patternChars);
    }

    public static String formatIsoDateTime(DateTime what) {
        return what.format(
                "yyyy-MM-dd'T'HH:mm:ssZ",
                CultureInfo.getDefault());
    }

    public static String formatCompactDateTime(DateTime what) {
        return what.format(
                "yyyyMMddHHmmssZ",
                CultureInfo.getDefault());
    }

    public static String formatShortDate(DateTime what) {
        return what.format(
                "M/d/yyyy",
                CultureInfo.getDefault());
    }

    public static String formatTime(DateTime what) {
        return what.format(
                "HH:mm",
                CultureInfo.getDefault());
    }

    public static String formatTime12Hour(DateTime what) {
        return what.format(
                "h:mm:ss tt",
                CultureInfo.getDefault());
    }

    public static String formatLongDate(DateTime what) {
        return what.format(
                "dddd, MMMM d, yyyy",
                CultureInfo.getDefault());
    }

    public static double parseDouble(String digits) {
        return Double.parseDouble(digits);
    }

    public static long parseLong(String digits) {
        return Long.parseLong(digits.trim());
    }

    public static int parseIntCode(String digits) {
        return IntConverter.parse(
                digits, 7, CultureInfo.getDefault());
    }

    public static int parseDateCode(String digits) {
        return IntConverter.parse(
                digits,
                0x0203,
                CultureInfo.getDefault());
    }

    public static String formatInt(int digits) {
        return IntConverter.format(
                digits,
                CultureInfo.getDefault());
    }

    /**
     * Has no initializer, so the array set in the static block above is kept; static initializers
     * run in text order, and an initializer here would replace it.
     */
    private static String[] placeholderPatterns;

    /**
     * Pads v with zeros after any minus sign to at least length digits, in place at the end of
     * output. Example: -42 with length 5 appends -42, skips the sign, counts 2 digits and inserts
     * 000 to give -00042. Values already that long or longer are left as written; gaps over ten
     * zeros go through the default branch.
     */
    public static void appendPaddedInt(int v, int length, StringBuilder output) {
        int i = 0;
        int digits = 0;

        i = output.length();
        output.append(v);
        if (v < 0) {
            ++i; // Leading negative sign will not be counted
        }
        digits = output.length() - i;

        switch (length - digits) {
        case 0:
            break;
        case 1:
            output.insert(i, '0');
            break;
        case 2:
            output.insert(i, "00");
            break;
        case 3:
            output.insert(i, "000");
            break;
        case 4:
            output.insert(i, "0000");
            break;
        case 5:
            output.insert(i, "00000");
            break;
        case 6:
            output.insert(i, "000000");
            break;
        case 7:
            output.insert(i, "0000000");
            break;
        case 8:
            output.insert(i, "00000000");
            break;
        case 9:
            output.insert(i, "000000000");
            break;
        case 10:
            output.insert(i, "0000000000");
            break;
        default:
            if (length - digits < 0) {
                return;
            }
            // Cuts off the digits, appends the zeros, then puts the digits back after them.
            String digitsStr = output.substring(i, i + digits);
            output.setLength(i);
            for (int j = length - digits; j > 0; j--) {
                output.append('0');
            }
            output.append(digitsStr);
        }
    }

    public static String formatDouble(double v, int maxPrecision) {
        // maxPrecision must be at least 1. Up to 10 uses the cached pattern with that many
        // optional decimals: 3 gives 0.###, so 1.23456 becomes 1.235 and 2.0 becomes 2. Larger
        // values build a new, uncached DecimalFormat on each call.
        if (maxPrecision <= decimalPatterns.length) {
            return getCachedFormat(numberFormatCache, decimalPatterns[maxPrecision - 1]).formatValue(v);
        } else {
            return (new DecimalFormat(
                        buildDecimalPattern(maxPrecision),
                        formatSymbols)).format(v);
        }
    }

    /**
     * @param patterns Locale-specific mapping from format pattern to the corresponding NumberFormatHolder.
     *        Must contain "0.####". Its symbols are used to create the formats for new patterns.
     */
    private static NumberFormatHolder getCachedFormat(Hashtable<String, NumberFormatHolder> patterns, String pattern) {
        // A missing pattern is built once and kept; the log line fires only past 64 patterns and
        // while logging is enabled, which Log reports as off.
        NumberFormatHolder result = patterns.get(pattern);
        if (result == null) {
            // Create the formatter for the locale that was passed to this function. Reuse symbols from 0.####
            result = new NumberFormatHolder(new DecimalFormat(pattern,
                        patterns.get("0.####").format.getDecimalFormatSymbols()));
            patterns.put(pattern, result);

            if (Log.isLoggingEnabled() && patterns.size() > 64) {
                Log.log("Check the program for formatting numeric values, current cached formattings are " + patterns.size());
            }
        }
        return result;
    }

    public static void appendDouble(double v, int maxPrecision, StringBuilder output) {
        output.append(formatDouble(v, maxPrecision));
    }

    public static String formatHex2(int v) {
        // %H prints the upper-case hex of the Integer's hash, which is its value; the width pads
        // with spaces that become zeros, so 10 gives 0A and 300 gives 12C.
        return String.format("%2H", v).replace(' ', '0');
    }

    public static String formatHex4(int v) {
        return String.format("%4H", v).replace(' ', '0');
    }

    public static String formatHex8(int v) {
        return String.format("%8H", v).replace(' ', '0');
    }

    public static String formatNumber(double v) {

        // Up to nine decimals without trailing zeros, in the default culture; formatFloat allows
        // eight.
        return DoubleConverter.format(v, "0.#########", CultureInfo.getDefault());
    }

    public static String formatFloat(float v) {
        return DoubleConverter.format(v, "0.########", CultureInfo.getDefault());
    }

    public static String formatFloatPrecise(float v) {
        return DoubleConverter.format(v, "0.#########", CultureInfo.getDefault());
    }

    public static int parse(String digits) {
        return IntConverter.parse(digits);
    }

    public static int parseInt(String digits) {
        return IntConverter.parse(digits);
    }

    public static int toInt(String digits) {
        return IntConverter.parse(digits);
    }

    public static int toCode(String digits) {
        return IntConverter.parse(digits);
    }

    /**
     * An unsigned 32-bit number (0 to 4294967295), returned with the same bits as an int.
     */
    public static int parseUnsigned(String digits) {
        // Parsed as a long so values above Integer.MAX_VALUE fit; the cast keeps the low 32 bits,
        // so 4294967295 returns -1.
        long v = Long.parseLong(digits.trim());
        if (v < 0 || v > 0xFFFFFFFFL)
            throw new NumberFormatException("Value was either too large or too small for a UInt32.");
        return (int) v;
    }

    /**
     * The code of the first character of the text, or 0 for an empty text.
     */
    public static int toCharCode(String text) {
        return text == null || text.length() == 0 ? 0 : text.charAt(0);
    }

    public static String format(int v) {
        return Integer.toString(v);
    }

    public static String format(int v, CultureInfo culture) {
        return IntConverter.format(v, culture);
    }

    /**
     * Uses the invariant culture, unlike formatNumber and formatFloat, which follow the default.
     */
    public static String format(float v) {
        return DoubleConverter.formatFloat(v, CultureInfo.getInvariantCulture());
    }

    public static String formatValue(int v) {
        return Integer.toString(v);
    }

    public static String formatValue(float v) {
        return format(v);
    }

    public static String formatDouble(double v) {
        return DoubleConverter.format(v, CultureInfo.getInvariantCulture());
    }

    /**
     * The date as the XML formats write it: 2024-05-01T13:45:00.
     */
    public static String format(DateTime what) {
        return what.format("yyyy-MM-dd'T'HH:mm:ss", CultureInfo.getInvariantCulture());
    }

    /**
     * The date as a PDF date without its "D:" prefix: 20240501134500.
     */
    public static String formatDate(DateTime what) {
        return what.format("yyyyMMddHHmmss", CultureInfo.getInvariantCulture());
    }

    public static String toText(DateTime what) {
        return what.toString();
    }

    /** Four upper-case hexadecimal digits (more when the value needs them). */
    public static String formatHex(int v) {
        return formatHex4(v);
    }

    /**
     * The char widens to its code: 'A' gives 0041.
     */
    public static String toHexString(char c) {
        return formatHex4(c);
    }

    /** The value in lower-case hexadecimal digits, as an unsigned number. */
    public static String toHexString(int v) {
        return Integer.toHexString(v);
    }

    /** Two upper-case hexadecimal digits. */
    public static String toHexByte(int v) {
        return formatHex2(v);
    }

    /**
     * Appends v rounded to at most digits decimals, without trailing zeros: 1.5 and 4 gives "1.5",
     * 2.0 gives "2".
     */
    public static void appendFixed(float v, int digits, StringBuilder output) {
        // The float is widened to double first, so 0.1f with 4 digits still gives 0.1 after
        // rounding.
        output.append(formatDouble(v, digits));
    }

    /**
     * Simplifies use of DecimalFormat (which is not thread-safe)
     * by allowing to cache, share and re-use its instances.
     */
    private static class NumberFormatHolder {
        private final DecimalFormat format;
        /**
         * A copy taken at construction; callers that find the shared format busy clone this copy
         * again, so it is never used for formatting itself.
         */
        private final DecimalFormat clonedFormat;
        /**
         * True while one caller is formatting with format; volatile so the quick check outside the
         * lock sees the latest value.
         */
        private volatile boolean inUse = false;

        NumberFormatHolder(DecimalFormat nf) {
            format = nf;
            clonedFormat = (DecimalFormat) nf.clone();
        }

        /**
         * A caller that finds inUse false claims format under its lock, formats outside the lock
         * and then clears the flag; a caller that finds it set, before or inside the lock, formats
         * with a fresh clone instead. The second check inside the lock stops two callers from
         * claiming format together.
         */
        public String formatValue(double value) {
            if (inUse) {
                return ((DecimalFormat) clonedFormat.clone()).format(value);
            }
            synchronized (format) {
                if (inUse) {
                    return ((DecimalFormat) clonedFormat.clone()).format(value);
                }
                inUse = true;
            }
            String result = format.format(value);
            inUse = false;
            return result;
        }
    }

    /**
     * Pairs a date format with a copy made at construction, as NumberFormatHolder does; the date
     * cache stores these by pattern.
     */
    private static class DateFormatHolder {
        private final SimpleDateFormat format;
        private final SimpleDateFormat clonedFormat;
        private boolean inUse = false;

        DateFormatHolder(SimpleDateFormat fmt) {
            format = fmt;
            clonedFormat = (SimpleDateFormat) fmt.clone();
        }
    }
}
