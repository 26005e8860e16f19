/*
 * Converts doubles to and from culture-neutral text. toInvariantString writes the shortest form
 * that reads back as the same value, and switches to E notation with a signed two-digit exponent
 * outside 1e-4 to 1e15. parseWithCulture maps a culture's separators onto '.' and then checks the
 * text against a fixed number pattern. format reads a standard code by its first letter and hands
 * any other text to DecimalFormat. parse, and the fallbacks inside format, reuse these methods.
 */
package com.aspose.diagram.runtime.system;

import com.aspose.diagram.runtime.system.globalization.CultureInfo;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Formats and parses doubles the way the drawing formats write them.
 */
public class DoubleHelper
{
    /**
     * The shortest text that reads back as the same value, with '.' as decimal point: "1",
     * "0.25", "1E-05", "1.5E+20".
     */
    public static String toInvariantString(double value)
    {
        if (Double.isNaN(value))
            return "NaN";
        if (Double.isInfinite(value))
            return value > 0 ? "Infinity" : "-Infinity";
        if (value == 0)
            return "0";
        double abs = Math.abs(value);
        // BigDecimal.valueOf goes through Double.toString, so the digits are the shortest that
        // read back. stripTrailingZeros then turns 1.0 into 1.
        if (abs >= 1e-4 && abs < 1e15)
            return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        BigDecimal bd = BigDecimal.valueOf(value).stripTrailingZeros();
        // Precision minus scale counts the digits before the point, so this is the power of ten of
        // the first digit. For 1.5E20 the stripped value has unscaled value 15, scale -19 and
        // precision 2, giving 2 + 19 - 1 = 20. For 1E-5 it gives 1 - 5 - 1 = -5.
        int exponent = bd.precision() - bd.scale() - 1;
        String digits = bd.unscaledValue().abs().toString();
        StringBuilder sb = new StringBuilder();
        if (value < 0)
            sb.append('-');
        sb.append(digits.charAt(0));
        if (digits.length() > 1)
            sb.append('.').append(digits, 1, digits.length());
        sb.append('E').append(exponent < 0 ? '-' : '+');
        String e = Integer.toString(Math.abs(exponent));
        // An exponent below 10 is padded to two digits, giving E-05 rather than E-5.
        if (e.length() < 2)
            sb.append('0');
        sb.append(e);
        return sb.toString();
    }

    /** Reads a number written with '.' as decimal point. */
    public static double parse(String text)
    {
        return parseWithCulture(text, CultureInfo.getInvariantCulture());
    }

    /**
     * Reads a number written by the rules of the culture: its decimal separator, group separators,
     * a sign and an exponent.
     */
    public static double parseWithCulture(String text, CultureInfo culture)
    {
        if (text == null)
            throw new IllegalArgumentException("s");
        String s = text.trim();
        Locale locale = culture.getLocale();
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        char dec = symbols.getDecimalSeparator();
        char group = symbols.getGroupingSeparator();
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Decimal separators become '.' and group separators are dropped. When a culture uses
            // one character for both, that character is read as the decimal point.
            if (c == dec)
                sb.append('.');
            else if (c == group && dec != group)
                continue;
            else
                sb.append(c);
        }
        String n = sb.toString();
        if (n.equalsIgnoreCase("NaN"))
            return Double.NaN;
        if (n.equals("Infinity") || n.equals("\u221E"))
            return Double.POSITIVE_INFINITY;
        if (n.equals("-Infinity") || n.equals("-\u221E"))
            return Double.NEGATIVE_INFINITY;
        // Accepts only an optional sign, digits with an optional point (or a leading point), and
        // an optional exponent. This rejects text that trimming left empty, and also suffixes such
        // as 1d that Double.parseDouble itself would take.
        if (n.isEmpty() || !n.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
            throw new NumberFormatException("Input string was not in a correct format.");
        return Double.parseDouble(n);
    }

    /**
     * Formats with a numeric format: "F2" (fixed digits), "N2" (with group separators), "E3",
     * "P1" (percent), "G"/"R" (shortest), or a custom pattern such as "0.##". A value half way
     * rounds away from zero (2.5 with "F0" is "3"); a custom pattern first takes the value to
     * 15 significant digits.
     */
    public static String format(double value, String format)
    {
        if (format == null || format.length() == 0)
            return toInvariantString(value);
        char kind = Character.toUpperCase(format.charAt(0));
        String rest = format.substring(1);
        // A letter from FNEPGRD followed only by digits is a standard code, and the digits set the
        // precision (-1 when none are given). Any other text, such as "0.##", falls through to
        // DecimalFormat below.
        if (rest.matches("\\d*") && "FNEPGRD".indexOf(kind) >= 0) {
            int digits = rest.length() == 0 ? -1 : Integer.parseInt(rest);
            switch (kind) {
                case 'F':
                case 'D':
                    if (Double.isNaN(value) || Double.isInfinite(value))
                        return toInvariantString(value);
                    // new BigDecimal(value) holds the exact binary value, so HALF_UP rounds what
                    // the double really stores. For example, 2.675 is stored just below that
                    // value, so F2 gives 2.67.
                    return new BigDecimal(value).setScale(digits < 0 ? 2 : digits, RoundingMode.HALF_UP).toPlainString();
                case 'N': {
                    NumberFormat nf = NumberFormat.getNumberInstance(Locale.ROOT);
                    int d = digits < 0 ? 2 : digits;
                    nf.setMinimumFractionDigits(d);
                    nf.setMaximumFractionDigits(d);
                    nf.setRoundingMode(RoundingMode.HALF_UP);
                    return nf.format(value);
                }
                case 'P':
                    // Percent multiplies by 100 and reuses N, so 0.125 with P1 gives 12.5 %.
                    return format(value * 100, "N" + (digits < 0 ? 2 : digits)) + " %";
                case 'E': {
                    int d = digits < 0 ? 6 : digits;
                    String s = String.format(Locale.ROOT, "%." + d + "E", value);
                    int e = s.indexOf('E');
                    if (e < 0)
                        return toInvariantString(value);
                    String exp = s.substring(e + 1);
                    char sign = exp.charAt(0) == '-' ? '-' : '+';
                    String num = exp.replaceFirst("^[+-]", "");
                    // String.format writes at least two exponent digits, and this pads them to
                    // three. So 12345 with E2 becomes 1.23E+04 and then 1.23E+004, and a lowercase
                    // e code gives a lowercase e.
                    while (num.length() < 3)
                        num = "0" + num;
                    return s.substring(0, e) + (Character.isUpperCase(format.charAt(0)) ? "E" : "e") + sign + num;
                }
                default:
                    return toInvariantString(value);
            }
        }
        DecimalFormat df = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.ROOT));
        df.setRoundingMode(RoundingMode.HALF_UP);
        if (Double.isNaN(value) || Double.isInfinite(value))
            return df.format(value);
        // Rounding to 15 significant digits first removes the binary tail of sums such as 0.1 +
        // 0.2 (0.30000000000000004) before the pattern applies its half-up rounding.
        return df.format(new BigDecimal(value).round(new MathContext(15, RoundingMode.HALF_EVEN)));
    }
}
