package com.aspose.diagram;

class PointFactory
{
	/**
	 * Builds a point holder holding x then y.
	 */
	public static ValuePairProvider create(double x, double y)
	{
		double[] values = new double[]{ x, y };

		PointHolder holder = new PointHolder();
		holder.setValues(values);
		return holder;
	}
}
