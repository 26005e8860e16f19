/*
 * Base for unit conversion at a given DPI and scale: each conversion passes the value and DPI to a
 * Units helper and multiplies the result by the scale.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.Units;

abstract class ScaledUnitConverter
{
	private float dpi;
	protected double scale;

	public ScaledUnitConverter(float dpi, double scale)
	{
		// The defaults 96 and 1.0 are overwritten at once by the constructor's arguments.
		this.dpi = 96;
		this.scale = 1.0D;
		this.dpi = dpi;
		this.scale = scale;
	}

	protected float getDpi()
	{
		return this.dpi;
	}

	protected float toPixels(double value)
	{
		return (float) (scale * Units.pixelsToPointsScaled(value, dpi));
	}

	protected float toPoints(double value)
	{
		return (float) (scale * Units.scaleByDpi(value, dpi));
	}
}
