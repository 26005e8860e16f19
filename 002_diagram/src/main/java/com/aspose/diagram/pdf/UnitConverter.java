/*
 * Static helpers that convert degrees to radians and back, and millimetres to inches at 25.4 mm
 * per inch.
 */
package com.aspose.diagram.pdf;

public class UnitConverter {
    public static double degreesToRadians(double value) { return Math.PI / 180 * value; }
    public static double radiansToDegrees(double value) { return (180 / Math.PI * value); }
    public static double millimetersToInches(double value) { return value / (25.4); }
}
