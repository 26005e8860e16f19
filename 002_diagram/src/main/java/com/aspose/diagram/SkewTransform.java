/*
 * Horizontal skew: each point moves along x by y times the tangent of the angle given in degrees,
 * and y stays the same. Rectangles are mapped by skewing all four corners and taking their
 * axis-aligned bounding box.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

class SkewTransform implements ValueTransform
{
	private float angle;

	public void setAngle(float angle)
	{
		this.angle = angle;
	}

	@Override
	public PointF transform(PointF point)
	{
		// Degrees are turned into radians because Math.tan expects radians.
		double radians = this.angle * 3.141592653589793 / 180.0;
		// At 45 degrees the tangent is 1, so the point (2,3) maps to (5,3).
		float x = point.getX() + point.getY() * (float) Math.tan(radians);
		return new PointF(x, point.getY());
	}

	@Override
	public RectangleF transform(RectangleF rect)
	{
		PointF topLeft = this.transform(new PointF(rect.getX(), rect.getY()));
		PointF topRight = this.transform(new PointF(rect.getX() + rect.getWidth(), rect.getY()));
		PointF bottomLeft = this.transform(new PointF(rect.getX(), rect.getY() + rect.getHeight()));
		PointF bottomRight = this.transform(new PointF(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()));
		// Corners are compared because skew turns the rectangle into a parallelogram; for example,
		// (0,0,10,10) at 45 degrees has corner x values 0, 10, 10 and 20.
		float minX = Math.min(Math.min(topLeft.getX(), topRight.getX()), Math.min(bottomLeft.getX(), bottomRight.getX()));
		float minY = Math.min(Math.min(topLeft.getY(), topRight.getY()), Math.min(bottomLeft.getY(), bottomRight.getY()));
		float maxX = Math.max(Math.max(topLeft.getX(), topRight.getX()), Math.max(bottomLeft.getX(), bottomRight.getX()));
		float maxY = Math.max(Math.max(topLeft.getY(), topRight.getY()), Math.max(bottomLeft.getY(), bottomRight.getY()));
		// Since y is unchanged, the height stays the same; the example above gives (0,0,20,10).
		return new RectangleF(minX, minY, maxX - minX, maxY - minY);
	}
}
