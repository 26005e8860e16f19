package com.aspose.diagram;

/**
 * Conversion functions
 *
 */
class UnitConverter
{
    /// <summary>
    /// Divides the value by the EMU factor.
    /// </summary>
    /// <param name="emu">In EMUs.</param>
    /// <returns>Converted value.</returns>
    static double intToInches(int emu)
    {
        // Integer input is promoted to double, so the division keeps its fraction.
        return emu/DateConstants.emuPerPoint;
    }



    /// <summary>
    /// Convert value to rounded int.
    /// </summary>
    /// <param name="val">The double value.</param>
    /// <returns>Rounded value.</returns>
    static int toRoundedInt(double val)
    {
        // Adding 0.5 before the cast rounds half up only for non-negative results; negative
        // results truncate toward zero.
        return (int)(val * DateConstants.emuPerPoint + 0.5);
    }


    /// <summary>
    /// Scales value by the dpi value relative to 72 and rounds it.
    /// </summary>
    /// <param name="inches">The value.</param>
    /// <param name="dpi">The dpi(ppi) value.</param>
    /// <returns>Rounded scaled value.</returns>
    static int scaleToInt(double inches, double dpi)
    {
        // Example: 2.0 at 96 dpi gives 2.667, plus 0.5 is 3.167, which truncates to 3.
        return (int)(inches * dpi / 72.0 + 0.5);
    }

    /// <summary>
    /// Convert inches to points.
    /// </summary>
    /// <param name="pts">The pts.</param>
    /// <returns>Points.</returns>
    static double inchesToPoints(double pts)
    {
        return pts * 72.0;
    }

    /// <summary>
    /// Convert to points.
    /// </summary>
    /// <param name="mm">The value.</param>
    /// <param name="div">The divisor.</param>
    /// <returns>Points.</returns>
    static double divideToPoints(double mm, int div)
    {
        // Divides first, then scales: 50.8 with div 25.4 gives 2.0, times 72 is 144 points.
        return mm / div * 72.0;
    }

    /// <summary>
    /// Converts cm to inches.
    /// </summary>
    /// <param name="cm">Value in cm.</param>
    /// <returns>Value in inches.</returns>
    static double cmToInches(double cm)
    {
        // Example: 5.08 cm gives 2.0 inches.
        return cm / 2.54;
    }

    /// <summary>
    /// Converts mm to inches.
    /// </summary>
    /// <param name="mm">Value in mm.</param>
    /// <returns>Value in inches.</returns>
    static double mmToInches(double mm)
    {
        return mm / 25.4;
    }

    /// <summary>
    /// Convert angle.
    /// </summary>
    /// <param name="angle">The angle in units.</param>
    /// <returns>Angle in degrees.</returns>
    static double intToUnits(int angle)
    {
        // The cast to double keeps the fraction instead of integer division.
        return (double)angle / DateConstants.angleUnitsPerDegree;
    }

    /// <summary>
    /// Converts degrees to angle units.
    /// </summary>
    /// <param name="degrees">Angle in degrees.</param>
    /// <returns>Angle in units.</returns>
    static int inchesToUnits(double degrees)
    {
        // The cast truncates toward zero without rounding, unlike toRoundedInt.
        return (int)(degrees * DateConstants.angleUnitsPerDegree);
    }

}
