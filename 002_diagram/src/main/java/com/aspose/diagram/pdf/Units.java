/*
 * Converts between points, at 72 per inch, and pixels, centimetres, inches and EMUs; pixel
 * conversions use ImageUtils' default resolution unless a dpi is passed.
 */
package com.aspose.diagram.pdf;

public class Units
{
    public static double pointsToPixels(double points)
    {
        return pointsToUnits(points, ImageUtils.getDefaultResolution());
    }

    public static double pointsToUnits(double points, double dpi)
    {
        // Example: 36 points at 96 dpi is 36 / 72 * 96 = 48 units.
        return points / 72.0 * dpi;
    }

    public static int pointsToPixelsCeil(double points)
    {
        return (int)Math.ceil(pointsToPixels(points));
    }

    public static double cmToPoints(double value)
    {
        return value / 2.54 * 72.0;
    }

    public static int cmToPointsInt(double value)
    {
        return ByteUtil.toIntRounded(cmToPoints(value));
    }

    public static double pixelsToPoints(double pixels)
    {
        return pixelsToPointsWithDpi(pixels, ImageUtils.getDefaultResolution());
    }

    public static double pixelsToPointsWithDpi(double pixels, double dpi)
    {
        return pixels / dpi * 72.0;
    }

    public static double inchesToPoints(double inches)
    {
        return inches * 72.0;
    }

    public static double pixelsToPointsScaled(double value, double dpi)
    {
        return dpi / ImageUtils.getDefaultResolution() * 72.0 * value;
    }

    public static double roundToUnits(double value, double dpi)
    {
        // Works out to value * dpi * dpi / default resolution; when dpi equals the default
        // resolution, the result is value * dpi.
        return pointsToUnits(pixelsToPointsScaled(value, dpi), dpi);
    }

    public static double pointsToInches(double points)
    {
        return points / 72.0;
    }

    public static double scaleByDpi(double value, double dpi)
    {
        // Equals value / 72 when dpi matches the default resolution.
        return value / 72.0 * ImageUtils.getDefaultResolution() / dpi;
    }

    public static double pointsToMillimetres(double value)
    {
        return value * 2.834645669291339;
    }

    public static int pointsToEmu(double points)
    {
        double emuPerPoint = 12700.0;
        // One point is 12700 EMU, so 1.5 points gives 19050 after rounding.
        return ByteUtil.toIntRounded(points * emuPerPoint);
    }

    public static double emuToInches(int emu)
    {
        double emuPerInch = 914400.0;
        // 914400 EMU make one inch, so 457200 gives 0.5.
        double inches = (double)emu / emuPerInch;
        return inches;
    }
}
