/*
 * Holds a mutable x, y pair of doubles, 0, 0 by default; copyPoint and the copy constructor build
 * a new instance, so setting one point later leaves its copy unchanged.
 */
package com.aspose.diagram;

class PointSerializer
{
	private double x;

	private double y;

	public PointSerializer()
	{
		this(0.0, 0.0);
	}

	public PointSerializer(PointSerializer point)
	{
		this(point.getX(), point.getY());
	}

	public PointSerializer(double x, double y)
	{
		setX(x);
		setY(y);
	}

	public double getX()
	{
		return x;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public double getY()
	{
		return y;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	public PointSerializer copyPoint()
	{
		return new PointSerializer(this);
	}

	
}
