/*
 * Rotates points about a settable center by an angle in degrees. It maps a rectangle to the
 * axis-aligned box that encloses its four rotated corners. While all fields keep their default of
 * 0, both methods return the input geometry unchanged.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

class RotationTransform implements ValueTransform {
	private float angle;
	private float centerX;
	private float centerY;

	public RotationTransform() {
	}

	public void setAngle(float value) {
		angle = value;
	}

	public void setCenterX(float value) {
		centerX = value;
	}

	public void setCenterY(float value) {
		centerY = value;
	}

	@Override
	public PointF transform(PointF point) {
		double alpha = angle * Math.PI / 180.0;
		// With angle 90 and center (0, 0), point (1, 0) gives x = 0 (up to rounding) and y = 1,
		// which is (0, 1).
		double x = centerX + (point.getX() - centerX) * Math.cos(alpha)
				- (point.getY() - centerY) * Math.sin(alpha);
		double y = centerY + (point.getX() - centerX) * Math.sin(alpha)
				+ (point.getY() - centerY) * Math.cos(alpha);
		return new PointF((float) x, (float) y);
	}

	@Override
	public RectangleF transform(RectangleF rect) {
		PointF p1 = transform(new PointF(rect.getX(), rect.getY()));
		PointF p2 = transform(new PointF(rect.getX() + rect.getWidth(), rect
				.getY()));
		PointF p3 = transform(new PointF(rect.getX(), rect.getY()
				+ rect.getHeight()));
		PointF p4 = transform(new PointF(rect.getX() + rect.getWidth(), rect
				.getY()
				+ rect.getHeight()));
		float minX = (float) Math.min(Math.min(p1.getX(), p2.getX()), Math.min(p3
				.getX(), p4.getX()));
		float minY = (float) Math.min(Math.min(p1.getY(), p2.getY()), Math.min(p3
				.getY(), p4.getY()));
		float maxX = (float) Math.max(Math.max(p1.getX(), p2.getX()), Math.max(p3
				.getX(), p4.getX()));
		float maxY = (float) Math.max(Math.max(p1.getY(), p2.getY()), Math.max(p3
				.getY(), p4.getY()));
		return new RectangleF(minX, minY, maxX - minX, maxY - minY);
	}
}
