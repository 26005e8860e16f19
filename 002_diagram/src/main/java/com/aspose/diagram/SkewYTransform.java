/*
 * Skews shapes vertically by an angle in degrees: each point keeps x and gains x times the angle's
 * tangent in y, and a rectangle becomes the bounding box of its four skewed corners. The angle
 * starts at 0, an identity skew.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

class SkewYTransform implements ValueTransform
{
	// fields
	private float angle;

	// initializing methods
	public void setAngle(float value)
	{
		angle = value;
	}

	// implementing abstract methods in ValueTransform

	@Override
	public PointF transform(PointF point)
	{
		double angleInRadian = angle * Math.PI / 180.0;
		float x = point.getX();
		// For example, 45° maps (2, 1) to about (2, 3).
		float y = point.getY() + point.getX() * (float)Math.tan(angleInRadian);
		return new PointF(x, y);
	}

	@Override
	public RectangleF transform(RectangleF rect)
	{
		PointF point1 = transform(new PointF(rect.getX(), rect.getY()));
		PointF point2 = transform(new PointF(rect.getX() + rect.getWidth(), rect.getY()));
		PointF point3 = transform(new PointF(rect.getX(), rect.getY() + rect.getHeight()));
		PointF point4 = transform(new PointF(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()));

		// All four corners are combined because the skew makes a parallelogram: (0, 0, 2, 1) at
		// 45° yields the box (0, 0, 2, 3).
		float left = Math.min(Math.min(point1.getX(), point2.getX()), Math.min(point3.getX(), point4.getX()));
		float top = Math.min(Math.min(point1.getY(), point2.getY()), Math.min(point3.getY(), point4.getY()));
		float right = Math.max(Math.max(point1.getX(), point2.getX()), Math.max(point3.getX(), point4.getX()));
		float bottom = Math.max(Math.max(point1.getY(), point2.getY()), Math.max(point3.getY(), point4.getY()));
		return new RectangleF(left, top, right - left, bottom - top);
	}
}
