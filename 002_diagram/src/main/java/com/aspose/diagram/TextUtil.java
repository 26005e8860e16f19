package com.aspose.diagram;

/**
 * Small text tests used when reading attribute and element values.
 */
class TextUtil {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * "1" and "true" (in any case) are true; any other text is false.
     */
    public static boolean isTrue(String value) {
        if (value == null)
            return false;
        String text = value.trim();
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }

    /**
     * True when the text cannot start a number: its first character is no digit, sign or decimal
     * point. "12PT" counts as numeric; "Themed" does not.
     */
    public static boolean isNonNumeric(String value) {
        if (isBlank(value))
            return true;
        char c = value.trim().charAt(0);
        return !(Character.isDigit(c) || c == '-' || c == '+' || c == '.');
    }

    public static String toText(int value) {
        return Integer.toString(value);
    }
}
