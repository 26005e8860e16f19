package com.aspose.diagram;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.internal.system.ByteFormatter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.MathHelper;
import com.aspose.diagram.runtime.system.NumberParser;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.graphics.ColorParser;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;

/**
 * A number of utility functions for converting units of measure among
 * centimeters, inches, radians, and degrees, formatting and parsing
 * dates, plus a few other useful functions.
 */
abstract class ValueConverter {
    /**
     * Lookup table shared by every parse method below. Their switch cases use each name's position
     * here, so inserting, removing or reordering an entry shifts the indices and breaks those
     * cases; new names belong at the end. Position 0 holds the empty string, which every parser
     * maps to Integer.MIN_VALUE.
     */
    private final static com.aspose.diagram.lookup.PerfectHashIndex nameTable = new com.aspose.diagram.lookup.PerfectHashIndex(
            "",
            "AC",
            "C",
            "C_D",
            "CM",
            "D",
            "DL",
            "DP",
            "DT",
            "F_I",
            "FT",
            "HA",
            "IN",
            "IN_F",
            "KM",
            "M",
            "MI",
            "MI_F",
            "MM",
            "NM",
            "P",
            "PT",
            "P_PT",
            "YD",
            "AD",
            "AM",
            "AS",
            "DA",
            "DEG",
            "RAD",
            "DE",
            "ED",
            "EH",
            "EM",
            "ES",
            "EW",
            "DATE",
            "BOOL",
            "COLOR",
            "CY",
            "GUID",
            "MULTIDIM",
            "NUM",
            "NURBS",
            "PER",
            "PNT",
            "POLYLINE",
            "STR",
            "Group",
            "Shape",
            "Guide",
            "Foreign",
            "Drawing",
            "1",
            "Sheet",
            "Stencil",
            "Icon",
            "Document",
            "Page",
            "Master",
            "Style",
            "Object",
            "EnhMetaFile",
            "MetaFile",
            "Bitmap",
            "Ink",
            "GIF",
            "JPEG",
            "JPG",
            "No",
            "None",
            "PNG",
            "TIFF");

    /**
     * Parses date string.
     *
     * @param text the string to parse.
     * @param defaultValue the default value.
     * @return DateTime object.
     * @throws Exception 
     */
    public static DateTime parseDateOrDefault(String text, DateTime defaultValue) throws Exception {
        // Null and empty text both yield defaultValue, which may itself be null. Any other text,
        // including whitespace only, goes to DateTime.parse, and its failures reach the caller
        // instead of falling back to the default.
        DateTime dt;
        if (isNullOrEmpty(text))
            dt = defaultValue;
        else
            dt = DateTime.parse(text);

        return dt;
    }


    /**
     * Parses the date/time value contained in the value parameter.
     *
     * @param value Date representation, e.g., 1974-08-06T03:29:35Z.
     * @return A DateTime object
     * @throws IllegalArgumentException
     */
    public static DateTime parseUtcDate(String value) {
        // Any failure, including a null value, is rethrown as IllegalArgumentException, so callers
        // only need to handle one exception type.
        try {
            // The pattern below has no zone field, so the designator is stripped. The remaining
            // text is then read in the formatter's time zone, which is set to UTC below.
            if (value.endsWith("Z"))
                value = value.substring(0, value.length() - 1);

            // A new formatter is created on every call because SimpleDateFormat is not thread-safe
            // and this method is static. parse(String) throws when the text does not match the
            // whole pattern, but text after the seconds, such as fractional seconds, is ignored.
            SimpleDateFormat utcFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            utcFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            return new DateTime(utcFmt.parse(value));
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid UTC time value: [" + value + "]. Required format: yyyy-MM-ddTHH:mm:ssZ");
        }
    }

    /**
     * Formats a DateTime object as a UTC date string.
     *
     * @param d The date to format
     * @return Date as string.
     */
    static String formatUtcDate(DateTime d) {
        // Converts to universal time first. The backslashes escape T and Z so they are written
        // literally, giving the yyyy-MM-ddTHH:mm:ssZ shape that parseUtcDate accepts. The
        // invariant culture keeps the digits independent of the JVM locale.
        return d.toUniversalTime().format("yyyy-MM-dd\\THH:mm:ss\\Z", CultureInfo.getInvariantCulture());
    }

    public static String toSortableString(DateTime dateTime) {
        // Unlike formatUtcDate, no conversion to universal time is done here; the value is
        // formatted as given.
        return dateTime.toString("s");
    }

    /**
     * Indicates whether a specified string is null or an empty string.
     *
     * @param text The string to check.
     * @return true if text is null or empty string. Otherwise, false.
     */

    public static boolean isNullOrEmpty(String text) {
        boolean result = false;
        // Whitespace-only text counts as non-empty.
        if ("".equals(text) || text == null) {
            result = true;
        }
        return result;
    }

    /**
     * Formats a packed version number
     *
     * @param version version number
     * @return Version as string
     */
    public static String versionToString(long version) {
        // format: 5bits.5bits.5bits.16 bits

        return Long.toString(version >> 26 & 0x1f)
                + "." + Long.toString(version >> 21 & 0x1f)
                + "." + Long.toString(version >> 16 & 0x1f)
                + "." + Long.toString(version & 0xffff);
    }

    /**
     * Parses document version
     *
     * @param version document version
     * @return Version a long number
     */

    public static long parseVersion(String version) {
        //Major. Minor. Build. Revision
        long result = 0;
        // Any failure, such as fewer than four parts or a non-numeric part, is swallowed and 0 is
        // returned. That is indistinguishable from version 0.0.0.0.
        try {
            String[] parts = CharRepeater.split(version, '.');
            result = NumberParser.parse(parts[3]) | NumberParser.parse(parts[2]) << 16 | NumberParser.parse(parts[1]) << 21 | NumberParser.parse(parts[0]) << 26;
        } catch (Exception ex) {
        }
        return result;
    }


    /**
     * Converts string to array of bytes.
     *
     * @param value source string to convert.
     * @return Byte array.
     */

    public static byte[] toByteArray(String value) {
        // Null maps to null here, whereas bytesToString maps null to an empty string.
        byte[] result = null;
        if (value != null)
            result = ByteConverter.toBytes(value);
        return result;
    }


    /**
     * Converts byte array to string
     *
     * @param buffer source buffer to convert.
     * @return Converted string
     */
    public static String bytesToString(byte[] buffer) {
        // A null buffer yields an empty string, never null.
        String str = "";
        if (buffer != null)
            str = ByteConverter.toText(buffer);
        return str;
    }

    /**
     * Parses a string to a color object.
     *
     * @param color A string that represents a color.
     * @return A color object.
     */
    public static Color parseColor(String color) {
        return ColorParser.parse(color);
    }

    /**
     * Converts a color object to hex string.
     *
     * @param color The color object
     * @return A string that represents hex color.
     */
    public static String colorToHex(Color color) {
        // Writes # followed by three two-digit hex fields for red, green and blue; alpha is not
        // written.
        return "#"
                + ByteFormatter.format((byte) color.getR(), "X2")
                + ByteFormatter.format((byte) color.getG(), "X2")
                + ByteFormatter.format((byte) color.getB(), "X2");
    }

    /**
     * Converts Boolean value to string.
     *
     * @param value Boolean value to convert.
     * @return bool value as upper-case string.
     */
    public static String toBooleanString(RecordSource value) {
        // Upper-cased so the output casing does not depend on RecordSource.format.
        return value.format("B").toUpperCase();
    }

    /**
     * Converts radians to degrees.
     *
     * @param radians The value in radians you wish converted to degrees.
     * @return The value in degrees.
     */
    public static double radiansToDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }

    /**
     * Converts degrees to radians.
     *
     * @param degrees The value in degrees you wish converted to radians.
     * @return The value in radians.
     */
    public static double degreesToRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    /**
     * Converts and rounds radians to degrees.
     *
     * @param radians The value in radians you wish converted to degrees.
     * @param digits  The number of digits to the right of the radix point.
     * @return The value in degrees.
     */
    public static double radiansToDegreesRounded(double radians, int digits) {
        // Rounding happens after conversion, so digits apply to the degree value. Example: Math.PI
        // with 2 digits gives 180.0.
        return MathHelper.round(radiansToDegrees(radians), digits);
    }

    /**
     * Converts and rounds degrees to radians.
     *
     * @param degrees The value in degrees you wish converted to radians.
     * @param digits  The number of digits to the right of the radix point.
     * @return The value in radians.
     */
    public static double degreesToRadiansRounded(double degrees, int digits) {
        // Example: 180 degrees with 4 digits gives 3.1416.
        return MathHelper.round(degreesToRadians(degrees), digits);
    }

    /**
     * Converts degrees to minutes.
     *
     * @param degrees The value in degrees you wish converted to minutes.
     * @return The value in minutes.
     */
    public static double degreesToMinutes(double degrees) {
        return degrees * 60.0;
    }

    /**
     * Convert hours to minutes
     *
     * @param hours The value in hours you wish converted to minutes.
     * @return The value in minutes.
     */
    public static double hoursToMinutes(double hours) {
        return hours * 60.0;
    }

    /**
     * Converts and rounds degrees to minutes
     *
     * @param degrees The value in degrees you wish converted to minutes.
     * @param digits  The number of digits to the right of the radix point.
     * @return The value in minutes.
     */
    public static double degreesToMinutesRounded(double degrees, int digits) {
        // Multiplies by 60, as degreesToMinutes does. Example: 1.5 with 1 digit gives 90.0.
        return MathHelper.round(hoursToMinutes(degrees), digits);
    }

    /**
     * Converts inches to millimeters, and rounds the result.
     *
     * @param inches The value in inches you wish converted to millimeters.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in millimeters.
     */
    public static double inchesToMillimeters(double inches, int digits) {
        // 0.03937007874015748 is inches per millimeter (1 / 25.4), so dividing by it gives
        // millimeters. Example: 1 inch gives 25.4.
        return MathHelper.round(inches / 0.03937007874015748, digits);
    }

    /**
     * Converts millimeters to inches, and rounds the result.
     *
     * @param millimeters The value in millimeters you wish converted to inches.
     * @param digits      The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double millimetersToInches(double millimeters, int digits) {
        // Inverse of inchesToMillimeters: 25.4 millimeters gives 1 inch.
        return MathHelper.round(millimeters * 0.03937007874015748, digits);
    }

    /**
     * Converts inches to centimeters, and rounds the result.
     *
     * @param inches The value in inches you wish converted to centimeters.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in centimeters.
     */
    public static double inchesToCentimeters(double inches, int digits) {
        // 0.3937007874015748 is inches per centimeter (1 / 2.54). Example: 1 inch gives 2.54.
        return MathHelper.round(inches / 0.3937007874015748, digits);
    }

    /**
     * Converts centimeters to inches, and rounds the result.
     *
     * @param centimeters The value in centimeters you wish converted into inches.
     * @param digits      The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double centimetersToInches(double centimeters, int digits) {
        return MathHelper.round(centimeters * 0.3937007874015748, digits);
    }

    /**
     * Converts inches to kilometers, and rounds the result.
     *
     * @param inches The value in inches you wish converted to kilometers.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in kilometers.
     */
    public static double inchesToKilometers(double inches, int digits) {
        // 39370.07874015748 is inches per kilometer. Example: 39370.07874015748 inches gives 1.0.
        return MathHelper.round(inches / 39370.07874015748, digits);
    }

    /**
     * Converts kilometers to inches, and rounds the result.
     *
     * @param kilometers The value in kilometers you wish converted into inches.
     * @param digits     The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double kilometersToInches(double kilometers, int digits) {
        return MathHelper.round(kilometers * 39370.07874015748, digits);
    }

    /**
     * Converts inches to meters, and rounds the result.
     *
     * @param inches The value in inches you wish converted to meters.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in meters.
     */
    public static double inchesToMeters(double inches, int digits) {
        // 39.37007874015748 is inches per meter. Example: 1 inch with 4 digits gives 0.0254.
        return MathHelper.round(inches / 39.37007874015748, digits);
    }

    /**
     * Converts meters to inches, and rounds the result.
     *
     * @param meters The value in meters you wish converted into inches.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double metersToInches(double meters, int digits) {
        return MathHelper.round(meters * 39.37007874015748, digits);
    }

    /**
     * Converts inches to miles, and rounds the result.
     *
     * @param inches The value in inches you wish converted to miles.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in miles.
     */
    public static double inchesToMiles(double inches, int digits) {
        // There are 63360 inches per mile (5280 feet × 12). The int literal is promoted to double,
        // so no integer division occurs.
        return MathHelper.round(inches / 63360, digits);
    }

    /**
     * Converts miles to inches, and rounds the result.
     *
     * @param miles  The value in miles you wish converted into inches.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double milesToInches(double miles, int digits) {
        return MathHelper.round(miles * 63360, digits);
    }

    /**
     * Converts inches to scaled units, and rounds the result.
     *
     * @param inches The value in inches you wish converted.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in scaled units.
     */
    public static double inchesToScaledUnits(double inches, int digits) {
        // Divides by the same factor that scaledUnitsToInches multiplies by, so the two are
        // inverses before rounding.
        return MathHelper.round(inches / 72913.38582677166, digits);
    }

    /**
     * Converts scaled units to inches, and rounds the result.
     *
     * @param scaledUnits The value in scaled units you wish converted to inches.
     * @param digits      The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double scaledUnitsToInches(double scaledUnits, int digits) {
        return MathHelper.round(scaledUnits * 72913.38582677166, digits);
    }

    /**
     * Converts Scaled picture units to inches, and rounds the result.
     *
     * @param scaledUnits The value in scaled units you wish converted to inches.
     * @param digits      The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double fromScaledPixels(double scaledUnits, int digits) {
        // Rounding follows the division. Example: 6272640 gives 1 with 0 digits, and any value
        // below half the divisor rounds to 0.
        return MathHelper.round(scaledUnits / 6.272639999999968E06, digits);
    }

    /**
     * Converts inches to picas.
     *
     * @param inches The value in inches you wish converted to picas.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in picas.
     */
    public static double inchesToPicas(double inches, int digits) {
        // Divides by the same factor that picasToInches multiplies by, so the two are inverses
        // before rounding.
        return MathHelper.round(inches / 0.17716535433070865, digits);
    }

    /**
     * Converts picas to inches.
     *
     * @param picas  The value in picas you wish converted to inches.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double picasToInches(double picas, int digits) {
        return MathHelper.round(picas * 0.17716535433070865, digits);
    }

    /**
     * Converts feet to inches, and rounds the result.
     *
     * @param feet   The value in feet you wish converted to inches.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double feetToInches(double feet, int digits) {
        return MathHelper.round(feet * 12.0, digits);
    }

    /**
     * Converts inches to feet, and rounds the result.
     *
     * @param inches The value in inches you wish converted to feet.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in feet.
     */
    public static double inchesToFeet(double inches, int digits) {
        return MathHelper.round(inches / 12, digits);
    }

    /**
     * Converts inches to small units, and rounds the result.
     *
     * @param inches The value in inches you wish converted to small units.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in small units.
     */
    public static double inchesToSmallUnits(double inches, int digits) {
        // Divides by the same factor that smallUnitsToInches multiplies by, so the two are
        // inverses before rounding.
        return MathHelper.round(inches / 0.014763779527559055, digits);
    }

    /**
     * Converts small units to inches, and rounds the result.
     *
     * @param smallUnits The value in smallunits
     * @param digits     The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double smallUnitsToInches(double smallUnits, int digits) {
        return MathHelper.round(smallUnits * 0.014763779527559055, digits);
    }

    /**
     * Converts inches value to points, and rounds the result.
     *
     * @param inches The value in inches you wish converted to points.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in points.
     */
    public static double inchesToPoints(double inches, int digits) {
        // There are 72 points per inch. Example: 0.5 inch gives 36.0.
        return MathHelper.round(inches * 72.0, digits);
    }

    /**
     * Converts point to inches.
     *
     * @param points The value in point you wish converted to inches.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in inches.
     */
    public static double pointsToInches(double points, int digits) {
        // Dividing by the int 72 still yields a double because points is a double.
        return MathHelper.round(points / 72, digits);
    }

    /**
     * Converts picas to feet value.
     *
     * @param picas The value in picas you wish converted to feet.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in feet.
     */
    public static double picasToFeet(double picas, int digits) {
        return MathHelper.round(picas / 12.0, digits);
    }

    /**
     * Converts feet value to picas.
     *
     * @param feet The value in feet you wish converted to picas.
     * @param digits The number of digits to the right of the radix point.
     * @return The value in picas.
     */
    public static double feetToPicas(double feet, int digits) {
        return MathHelper.round(feet * 12, digits);
    }

    /**
     * Converts square inches value to hectares.
     *
     * @param squareInches The value in square inches you wish converted to hectares.
     * @param digits       The number of digits to the right of the radix point.
     * @return The value in hectares.
     */
    public static double squareInchesToHectares(double squareInches, int digits) {
        // There are 15500031 square inches per hectare. Example: 15500031 gives 1.0.
        return MathHelper.round(squareInches / 15500031.0, digits);
    }

    /**
     * Scales a value by six.
     *
     * @param value  Value to chenge.
     * @param digits The number of digits to the right of the radix point.
     * @return The new value.
     */
    public static double scaleBySix(double value, int digits) {
        return MathHelper.round(value * 6.0, digits);
    }

    /**
     * Scales a value by sixth.
     *
     * @param value  Value to chenge.
     * @param digits The number of digits to the right of the radix point.
     * @return The new value.
     */

    public static double scaleBySixth(double value, int digits) {
        return MathHelper.round(value / 6.0, digits);
    }

    /**
     * Converts a value in feet to inches.
     *
     * @param feet   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to inches.
     */
    public static double feetToInchesValue(double feet, int digits) {
        return MathHelper.round(feet * 12.0, digits);
    }

    /**
     * Converts a value in inches to feet.
     *
     * @param inches   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to feet.
     */
    public static double inchesToFeetValue(double inches, int digits) {
        return MathHelper.round(inches / 12.0, digits);
    }

    /**
     * Converts a value in inches to yards.
     *
     * @param inches   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to yards.
     */
    public static double inchesToYards(double inches, int digits) {
        return MathHelper.round(inches / 36, digits);
    }

    /**
     * Converts a value in yards to inches.
     *
     * @param yards   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to inches.
     */
    public static double yardsToInches(double yards, int digits) {
        return MathHelper.round(yards * 36.0, digits);
    }

    /**
     * Converts a value in days to hours.
     *
     * @param days   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to hours.
     */
    public static double daysToHours(double days, int digits) {
        return MathHelper.round(days * 24.0, digits);
    }

    /**
     * Converts a value in hours to days.
     *
     * @param hours   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to days.
     */
    public static double hoursToDays(double hours, int digits) {
        return MathHelper.round(hours / 24.0, digits);
    }

    /**
     * Converts a value in days to minutes.
     *
     * @param days   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to minutes.
     */
    public static double daysToMinutes(double days, int digits) {
        return MathHelper.round(days * 24.0 * 60.0, digits);
    }

    /**
     * Converts a value in minutes to days.
     *
     * @param minutes   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to days.
     */
    public static double minutesToDays(double minutes, int digits) {
        // 1440 = 24 × 60 minutes per day, matching daysToMinutes.
        return MathHelper.round(minutes / 1440.0, digits);
    }

    /**
     * Converts a value in days to seconds.
     *
     * @param days   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to seconds.
     */
    public static double daysToSeconds(double days, int digits) {
        return MathHelper.round(days * 24.0 * 60.0 * 60.0, digits);
    }

    /**
     * Converts a value in seconds to days.
     *
     * @param seconds   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to days.
     */
    public static double secondsToDays(double seconds, int digits) {
        // 86400 = 24 × 60 × 60 seconds per day, matching daysToSeconds.
        return MathHelper.round(seconds / 86400.0, digits);
    }

    /**
     * Converts a value in days to weeks.
     *
     * @param days   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to weeks.
     */

    public static double daysToWeeks(double days, int digits) {
        return MathHelper.round(days / 7.0, digits);
    }

    /**
     * Converts a value in week to days.
     *
     * @param weeks   Value to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return The value converted to days.
     */
    public static double weeksToDays(double weeks, int digits) {
        return MathHelper.round(weeks * 7.0, digits);
    }

    /**
     * Convert a number to String value.
     *
     * @param number The number to convert.
     * @return String representation of the number.
     */
    public static String formatNumber(double number) {
        // The invariant culture keeps the decimal separator a period whatever the JVM locale is.
        return DoubleConverter.format(number, CultureInfo.getInvariantCulture());
    }

    /**
     * Rounds a number and converts it to String value.
     *
     * @param number The number to convert.
     * @param digits The number of digits to the right of the radix point.
     * @return String representation of the number.
     */

    public static String formatRoundedNumber(double number, int digits) {
        // Rounds first, then formats. Example: 1.23456 with 2 digits formats as 1.23.
        return DoubleConverter.format(MathHelper.round(number, digits), CultureInfo.getInvariantCulture());
    }

    /**
     * Gets measurement unit value from string.
     *
     * @param unit Unit string.
     * @return measurement unit code.
     */
    public static int parseUnit(String unit) {
        // Case numbers are positions in nameTable. Empty text, and any name that is not a unit
        // (including names from other groups in the table), returns Integer.MIN_VALUE, so callers
        // cannot tell unknown text from empty text. Every code returned here has a case in
        // formatUnit, so parsing and then formatting gives back the same name.
        switch (nameTable.indexOf(unit)) {
            case 0: // ""
                return Integer.MIN_VALUE;
            case 1: // AC
                return 36;
            case 2: // C
                return 54;
            case 3: // C_D
                return 52;
            case 4: // CM
                return 69;
            case 5: // D
                return 53;
            case 6: // DL
                return 64;
            case 7: // DP
                return 63;
            case 8: // DT
                return 48;
            case 9: // F_I
                return 67;
            case 10: // FT
                return 66;
            case 11: // HA
                return 37;
            case 12: // IN
                return 65;
            case 13: // IN_F
                return 73;
            case 14: // KM
                return 72;
            case 15: // M
                return 71;
            case 16: // MI
                return 68;
            case 17: // MI_F
                return 74;
            case 18: // MM
                return 70;
            case 19: // NM
                return 76;
            case 20: // P
                return 51;
            case 21: // PT
                return 50;
            case 22: // P_PT
                return 49;
            case 23: // YD
                return 75;
            case 24: // AD
                return 81;
            case 25: // AM
                return 84;
            case 26: // AS
                return 85;
            case 27: // DA
                return 80;
            case 28: // DEG
                return 82;
            case 29: // RAD
                return 83;
            case 30: // DE
                return 42;
            case 31: // ED
                return 44;
            case 32: // EH
                return 45;
            case 33: // EM
                return 46;
            case 34: // ES
                return 47;
            case 35: // EW
                return 43;
            case 36: // DATE
                return 40;
            case 37: // BOOL
                return 97;
            case 38: // COLOR
                return 251;
            case 39: // CY
                return 111;
            case 40: // GUID
                return 95;
            case 41: // MULTIDIM
                return 233;
            case 42: // NUM
                return 32;
            case 43: // NURBS
                return 138;
            case 44: // PER
                return 33;
            case 45: // PNT
                return 225;
            case 46: // POLYLINE
                return 139;
            case 47: // STR
                return 231;
            default:
                return Integer.MIN_VALUE;
        }
    }

    /**
     * Gets measurement unit value as string.
     *
     * @param unit measurement unit code.
     * @return string representation of the unit.
     */
    public static String formatUnit(int unit) {
        String result = "";

        // Inverse of parseUnit. Any code without a case, including Integer.MIN_VALUE, yields an
        // empty string, never null.
        switch (unit) {
            case Integer.MIN_VALUE:
                result = "";
                break;
            case 32:
                result = "NUM";
                break;
            case 33:
                result = "PER";
                break;
            case 36:
                result = "AC";
                break;
            case 37:
                result = "HA";
                break;
            case 40:
                result = "DATE";
                break;
            case 42:
                result = "DE";
                break;
            case 43:
                result = "EW";
                break;
            case 44:
                result = "ED";
                break;
            case 45:
                result = "EH";
                break;
            case 46:
                result = "EM";
                break;
            case 47:
                result = "ES";
                break;
            case 48:
                result = "DT";
                break;
            case 49:
                result = "P_PT";
                break;
            case 50:
                result = "PT";
                break;
            case 51:
                result = "P";
                break;
            case 52:
                result = "C_D";
                break;
            case 53:
                result = "D";
                break;
            case 54:
                result = "C";
                break;
            case 63:
                result = "DP";
                break;
            case 64:
                result = "DL";
                break;
            case 65:
                result = "IN";
                break;
            case 66:
                result = "FT";
                break;
            case 67:
                result = "F_I";
                break;
            case 68:
                result = "MI";
                break;
            case 69:
                result = "CM";
                break;
            case 70:
                result = "MM";
                break;
            case 71:
                result = "M";
                break;
            case 72:
                result = "KM";
                break;
            case 73:
                result = "IN_F";
                break;
            case 74:
                result = "MI_F";
                break;
            case 75:
                result = "YD";
                break;
            case 76:
                result = "NM";
                break;
            case 80:
                result = "DA";
                break;
            case 81:
                result = "AD";
                break;
            case 82:
                result = "DEG";
                break;
            case 83:
                result = "RAD";
                break;
            case 84:
                result = "AM";
                break;
            case 85:
                result = "AS";
                break;
            case 95:
                result = "GUID";
                break;
            case 97:
                result = "BOOL";
                break;
            case 111:
                result = "CY";
                break;
            case 138:
                result = "NURBS";
                break;
            case 139:
                result = "POLYLINE";
                break;
            case 225:
                result = "PNT";
                break;
            case 231:
                result = "STR";
                break;
            case 233:
                result = "MULTIDIM";
                break;
            case 251:
                result = "COLOR";
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * Returns string representation of the shape type.
     *
     * @param shapeType Shape type object.
     * @return Shape type string representation.
     * @throws Exception 
     */
    public static String formatShapeType(int shapeType) throws Exception {
        String result = "Shape";

        // Codes follow parseIndexCode: 0 Group, 1 Shape, 2 Guide, 3 Foreign. Any other code except
        // Integer.MIN_VALUE is reported through ExceptionThrower.
        switch (shapeType) {
            case Integer.MIN_VALUE: {
                result = "";
                break;
            }
            case 0: {
                result = "Group";
                break;
            }
            case 1: {
                result = "Shape";
                break;
            }
            case 2: {
                result = "Guide";
                break;
            }
            case 3: {
                result = "Foreign";
                break;
            }
            default: {
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("unknowtypeerr", StringBuilderHelper.toText(shapeType)));
                break;
            }
        }
        return result;
    }

    /**
     * Returns the shape type code for a shape type name.
     *
     * @param iFamily Shape type name.
     * @return Shape type code.
     */
    public static int parseIndexCode(String iFamily) {
        int result = 0;
        // Unlike the other parsers, an unrecognized name returns 0, the same code as Group, and no
        // error is raised.
        switch (nameTable.indexOf(iFamily)) {
            case 0: // ""
                result = Integer.MIN_VALUE;
                break;
            case 48: // Group
                result = 0;
                break;
            case 49: // Shape
                result = 1;
                break;
            case 50: // Guide
                result = 2;
                break;
            case 51: // Foreign
                result = 3;
                break;
            default:
                break;
        }

        return result;
    }

    public static int mapCharCodeToIndex(int iFamily) throws Exception {
        int result = Integer.MIN_VALUE;
        // Only these four codes are accepted, and they map to 0 to 3. Any other code is reported
        // through ExceptionThrower; result is still Integer.MIN_VALUE at that point.
        switch (iFamily) {
            case 71:
                result = 0;
                break;
            case 72:
                result = 1;
                break;
            case 77:
                result = 2;
                break;
            case 78:
                result = 3;
                break;
            default:
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("unknowtypeerr", StringBuilderHelper.toText(iFamily)));
                break;
        }

        return result;
    }

    /**
     * Returns type code of the object type.
     *
     * @param TypeString Object type string.
     * @return Object type code.
     * @throws Exception 
     */
    public static int parseTypeIndex(String TypeString) throws Exception {
        int result = 1;
        // Drawing and 1 both map to 1, so formatDrawingType writes a parsed 1 back as Drawing.
        // Codes do not follow table order: Stencil is 2 and Sheet is 3.
        switch (nameTable.indexOf(TypeString)) {
            case 0: // ""
                result = Integer.MIN_VALUE;
                break;
            case 52: // Drawing
            case 53: // 1
                result = 1;
                break;
            case 54: // Sheet
                result = 3;
                break;
            case 55: // Stencil
                result = 2;
                break;
            case 56: // Icon
                result = 4;
                break;
            default:
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("unknowtypeerr2", TypeString));
                break;
        }

        return result;
    }

    /**
     * Returns string representation of the drawing type.
     *
     * @param type Drawing type.
     * @return Returns string representation of the drawing type.
     * @throws Exception 
     */
    public static String formatDrawingType(int type) throws Exception {
        String result = "Drawing";
        // Inverse of parseTypeIndex. Unknown codes are reported with the same unknowtypeerr2
        // message key.
        switch (type) {
            case Integer.MIN_VALUE: {
                result = "";
                break;
            }
            case 1: {
                result = "Drawing";
                break;
            }
            case 2: {
                result = "Stencil";
                break;
            }
            case 3: {
                result = "Sheet";
                break;
            }
            case 4: {
                result = "Icon";
                break;
            }
            default: {
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("unknowtypeerr2", StringBuilderHelper.toText(type)));
                break;
            }
        }
        return result;
    }

    /**
     * Returns the document type code for a document type string value.
     *
     * @param documentString Document type as string.
     * @return Document type code.
     * @throws Exception 
     */
    public static int parseDocumentType(final String documentString) throws Exception {
        int result = 0;

        // Empty text gives Integer.MIN_VALUE and Document gives 0. Unknown names are reported
        // through ExceptionThrower.
        switch (nameTable.indexOf(documentString)) {
            case 0: // ""
                result = Integer.MIN_VALUE;
                break;
            case 57: // Document
                result = 0;
                break;
            case 58: // Page
                result = 1;
                break;
            case 59: // Master
                result = 2;
                break;
            case 60: // Style
                result = 3;
                break;
            default:
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("unknowtypeerr3", documentString));
                break;
        }
        return result;

    }

    /**
     * Returns the document type as string.
     *
     * @param documentScope Document scope.
     * @return Document scope as string.
     * @throws Exception 
     */
    public static String formatDocumentScope(int documentScope) throws Exception {
        String result = "Document";
        // Inverse of parseDocumentType, with the same unknowtypeerr3 message key for unknown
        // codes.
        switch (documentScope) {
            case Integer.MIN_VALUE: {
                result = "";
                break;
            }
            case 0: {
                result = "Document";
                break;
            }
            case 1: {
                result = "Page";
                break;
            }
            case 2: {
                result = "Master";
                break;
            }
            case 3: {
                result = "Style";
                break;
            }
            default: {
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("unknowtypeerr3", StringBuilderHelper.toText(documentScope)));
                break;
            }
        }
        return result;
    }

    /**
     * Returns object flags based on the object type string value.
     *
     * @param oType Object type as string.
     * @return Object flags.
     */
    public static int parseObjectFlags(String oType) {
        int result = Integer.MIN_VALUE;
        // The codes are single bits 4, 8, 16, 32 and 64. Unknown names give Integer.MIN_VALUE
        // without an error, the same as empty text.
        switch (nameTable.indexOf(oType)) {
            case 0: // ""
                result = Integer.MIN_VALUE;
                break;
            case 61: // Object
                result = 4;
                break;
            case 62: // EnhMetaFile
                result = 8;
                break;
            case 63: // MetaFile
                result = 16;
                break;
            case 64: // Bitmap
                result = 32;
                break;
            case 65: // Ink
                result = 64;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Returns object type name based on the object flags.
     *
     * @param oType Object type flags.
     * @return Object type name.
     */
    public static String formatMetaType(int oType) {
        String result = "";
        // Matches exact values only. A combination of bits, such as 12 (4 | 8), yields an empty
        // string.
        switch (oType) {
            case Integer.MIN_VALUE:
                result = "";
                break;
            case 4:
                result = "Object";
                break;
            case 8:
                result = "EnhMetaFile";
                break;
            case 16:
                result = "MetaFile";
                break;
            case 32:
                result = "Bitmap";
                break;
            case 64:
                result = "Ink";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Parses imager type and returns image type code.
     *
     * @param imageTypeString Image type string.
     * @return Image type code.
     * @throws Exception 
     */
    public static int parseImageType(String imageTypeString) throws Exception {
        int result = Integer.MIN_VALUE;
        // JPEG and JPG share code 1, and No and None share code 0. formatImageFormat writes JPEG
        // and No, so the alternate spellings are normalized on output.
        switch (nameTable.indexOf(imageTypeString)) {
            case 0: // ""
                result = Integer.MIN_VALUE;
                break;
            case 66: // GIF
                result = 2;
                break;
            case 67: // JPEG
            case 68: // JPG
                result = 1;
                break;
            case 69: // No
            case 70: // None
                result = 0;
                break;
            case 71: // PNG
                result = 4;
                break;
            case 72: // TIFF
                result = 3;
                break;
            default:
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("unknowtypeerr3", imageTypeString));
                break;
        }
        return result;
    }

    /**
     * Returns image format string.
     *
     * @param imageFormat Image format code.
     * @return Image format string representation.
     * @throws Exception 
     */
    public static String formatImageFormat(int imageFormat) throws Exception {
        String result = "";
        switch (imageFormat) {
            case Integer.MIN_VALUE: {
                result = "";
                break;
            }
            case 0: {
                result = "No";
                break;
            }
            case 1: {
                result = "JPEG";
                break;
            }
            case 2: {
                result = "GIF";
                break;
            }
            case 3: {
                result = "TIFF";
                break;
            }
            case 4: {
                result = "PNG";
                break;
            }
            default: {
                ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("unknowtypeerr3", StringBuilderHelper.toText(imageFormat)));
                break;
            }
        }
        return result;
    }


    /**
     * Returns string representation of a behavior flag.
     *
     * @param flag Behavior flag code.
     * @return Behavior flag string representation.
     */
    public static String formatBehaviorFlag(int flag) {
        String result = "";
        // Codes 0 to 5 match parseBehaviorFlag; any other code gives an empty string.
        switch (flag) {
            case 0: {
                result = "NoFill";
                break;
            }
            case 1: {
                result = "NoLine";
                break;
            }
            case 2: {
                result = "NoShow";
                break;
            }
            case 3: {
                result = "NoSnap";
                break;
            }
            case 4: {
                result = "Path";
                break;
            }
            case 5: {
                result = "NoQuickDrag";
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * Parses a string representation of a behavior flag.
     *
     * @param flag Flag name.
     * @return Behavior flag code or -1.
     */

    public static int parseBehaviorFlag(String flag) {
        // -1 marks an unknown name. Comparison is case-sensitive, and a null flag throws
        // NullPointerException.
        int result = -1;

        if (flag.equals("NoFill")) {
            result = 0;
        } else if (flag.equals("NoLine")) {
            result = 1;
        } else if (flag.equals("NoShow")) {
            result = 2;
        } else if (flag.equals("NoSnap")) {
            result = 3;
        } else if (flag.equals("Path")) {
            result = 4;
        } else if (flag.equals("NoQuickDrag")) {
            result = 5;
        }
        return result;
    }

    /**
     * Convert byte to double number from <b>0</b> to <b>1</b>.
     *
     * @param value The byte value to convert.
     * @return Double nunber from <b>0</b> to <b>1</b>.
     */

    public static double byteToUnit(byte value) {
        // Masking gives the unsigned value 0 to 255. Example: (byte) 0x80 gives 128 / 255, about
        // 0.502.
        int iValue = (value & 0xff);
        return iValue / 255d;
    }

    /**
     * Convert byte to double number by dividing its unsigned value by 127.
     *
     * @param value The byte value to convert.
     * @return The unsigned byte value divided by 127.
     */

    public static double byteToSignedUnit(byte value) {
        // Also unsigned, so the result ranges from 0 to 255 / 127, about 2.008. Example: (byte)
        // 0x7F gives 1.0.
        int iValue = (value & 0xff);
        return iValue / 127d;
    }


    /**
     * Gets type index from string.
     *
     * @param value Index string.
     * @return Type string index.
     */
    /**
     * The letters of alphabetic numbering: A to Z, then AA, BB, ... (one letter repeated).
     */
    private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static int indexOfName(String value) {
        // Null text throws NullPointerException; empty text returns -1.
        int result = -1;
        if (value.length() == 1) {
            // A single character returns its position in letters, or -1 when it is absent.
            result = indexOfChar(LETTERS, value.charAt(0));
        } else if (value.length() > 1 && isRepeatedChar(value)) {
            int lastBase = indexOfChar(LETTERS, value.charAt(0));
            if (lastBase != -1) {
                // Each extra repetition adds one full letters length. Example: with a 26-entry
                // letters array, a character at index 2 of repeatLetters repeated 3 times gives 2
                // × 26 + 2 = 54.
                result = (value.length() - 1) * LETTERS.length + lastBase;
            }
        }
        return result;
    }

    /**
     * Precondition: value is non-empty, or charAt(0) throws. indexOfName only calls this method
     * for lengths above 1.
     */
    private static boolean isRepeatedChar(String value) {
        boolean result = true;
        char first = value.charAt(0);
        for (int i = 1; i < value.length(); i++) {
            if (value.charAt(i) != first) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first match, or -1 when the character is absent.
     */
    private static int indexOfChar(char[] source, char value) {
        int result = -1;
        for (int i = 0; i < source.length; i++) {
            if (source[i] == value) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the given value unchanged.
     *
     * @param value String value to process.
     * @return String value.
     */
    static String passThrough(String value) {
        return value;
    }

    /**
     * Gets original string value.
     *
     * @param value String value to get.
     * @return String value.
     */
    static String identity(String value) {
        return value;
    }
}
