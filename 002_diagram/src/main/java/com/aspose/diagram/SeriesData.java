/*
 * Holds an array of doubles with a precision, which defaults to 2, and a scale. The one-argument
 * constructor leaves scale at 0.0, and the array is stored and returned by reference, not copied.
 */
package com.aspose.diagram;

class SeriesData
{
	public SeriesData(int precision)
	{
		this.setPrecision(precision);
	}

	public SeriesData(int precision, double scale)
	{
		this.setPrecision(precision);
		this.scale = scale;
	}

	private double scale;

	public double getScale()
	{
		return this.scale;
	}

	private double[] values;

	public double[]getValues() 
	{
		return values;
	}
	public void setValues(double[] value) 
	{
		values = value;
	}

	
	private int precision = 2;
	
	public int getPrecision()
	{
		return this.precision;
	}
	
	public void setPrecision(int value)
	{
		this.precision = value;
	}

}
