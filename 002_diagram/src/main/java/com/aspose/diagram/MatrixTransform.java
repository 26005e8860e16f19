package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.paint.Transform2D;

/**
 * A transform by a full matrix, as a CSS or SVG "matrix(a, b, c, d, e, f)" gives it.
 */
class MatrixTransform implements ValueTransform
{
	private Transform2D matrix = new Transform2D();

	public void setMatrix(Transform2D matrix)
	{
		this.matrix = matrix;
	}

	@Override
	public PointF transform(PointF point)
	{
		// getMatrix gives a, b, c, d, e, f: x' = a*x + c*y + e and y' = b*x + d*y + f.
		float[] m = this.matrix.getMatrix();
		float x = m[0] * point.getX() + m[2] * point.getY() + m[4];
		float y = m[1] * point.getX() + m[3] * point.getY() + m[5];
		return new PointF(x, y);
	}

	@Override
	public RectangleF transform(RectangleF rect)
	{
		// The bounding box of the four transformed corners.
		PointF topLeft = this.transform(new PointF(rect.getX(), rect.getY()));
		PointF topRight = this.transform(new PointF(rect.getX() + rect.getWidth(), rect.getY()));
		PointF bottomLeft = this.transform(new PointF(rect.getX(), rect.getY() + rect.getHeight()));
		PointF bottomRight = this.transform(new PointF(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()));
		float minX = Math.min(Math.min(topLeft.getX(), topRight.getX()), Math.min(bottomLeft.getX(), bottomRight.getX()));
		float minY = Math.min(Math.min(topLeft.getY(), topRight.getY()), Math.min(bottomLeft.getY(), bottomRight.getY()));
		float maxX = Math.max(Math.max(topLeft.getX(), topRight.getX()), Math.max(bottomLeft.getX(), bottomRight.getX()));
		float maxY = Math.max(Math.max(topLeft.getY(), topRight.getY()), Math.max(bottomLeft.getY(), bottomRight.getY()));
		return new RectangleF(minX, minY, maxX - minX, maxY - minY);
	}
}
