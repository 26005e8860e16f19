/*
 * Shared formatters: two DecimalFormats with US symbols, so the decimal separator is always a
 * period, and a NumberFormat for the default locale. shortDecimalFormat keeps up to six fraction
 * digits; for example, 1.23456789 becomes "1.234568".
 */
package com.aspose.diagram.core.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormats {
    public static final DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols(Locale.US);
    public static final DecimalFormat shortDecimalFormat = new DecimalFormat("#.######", decimalSymbols);
    public static final DecimalFormat preciseDecimalFormat = new DecimalFormat("0.##################################", decimalSymbols);
    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();
}
