/*
 * Rewrites a letter-plus-digits format code as a printf-style string: a listed first letter
 * becomes the conversion and the remaining characters a zero-padded width, while null, empty or
 * unlisted codes come back unchanged.
 */
package com.aspose.diagram.util;

public class FormatSpecifier
{
    public static String toPrintfFormat(String net)
    {
        if (net == null || net.length() == 0)
        {
            return net;
        }
        char specifier = net.charAt(0);
        switch (specifier)
        {
            case 'C':
            case 'c':
            case 'D':
            case 'd':
            case 'E':
            case 'e':
            case 'F':
            case 'f':
            case 'G':
            case 'g':
            case 'N':
            case 'n':
            case 'P':
            case 'p':
            case 'R':
            case 'r':
            case 'X':
            case 'x':
                break;
            default:
                return net;
        }
        String precision = null;
        if (net.length() > 1)
            precision = net.substring(1);
        StringBuffer javaFormat = new StringBuffer(8);
        javaFormat.append("%");

        //Set precision
        if (precision != null)
        {
            // A 0 is added only when the digits lack a leading one, so D5 and D05 both give %05D,
            // and a bare X gives %X.
            if (precision.charAt(0) != '0')
                javaFormat.append("0");
            javaFormat.append(precision);
        }
        javaFormat.append(specifier);
        return javaFormat.toString();
    }
}
