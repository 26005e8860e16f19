package com.aspose.diagram.pdf;

/**
 * Values as XAML writes them: lengths in device-independent units of 1/96 inch, and tile modes by
 * name.
 */
public class XamlUnits
{
	/**
	 * Converts points (1/72 inch) to XAML units (1/96 inch).
	 */
	public static double convert(double points)
	{
		return Units.pointsToUnits(points, 96.0);
	}

	/**
	 * The XAML TileMode of a wrap mode: 0 Tile, 1 FlipX, 2 FlipY, 3 FlipXY, anything else (4,
	 * clamp) None.
	 */
	public static String toTileModeName(int wrapMode)
	{
		switch (wrapMode)
		{
			case 0:
				return "Tile";
			case 1:
				return "FlipX";
			case 2:
				return "FlipY";
			case 3:
				return "FlipXY";
			default:
				return "None";
		}
	}
}
