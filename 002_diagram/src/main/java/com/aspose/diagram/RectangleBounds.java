/*
 * Holds a rectangle as a center and half extents, and turns it into a RectangleF passed through
 * applyEffects.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.RectangleF;

class RectangleBounds extends BoundsBase
{
	private float centerX;
	private float centerY;
	private float halfWidth;
	private float halfHeight;

	public void setCenterX(float value)
	{
		centerX = value;
	}

	public void setCenterY(float value)
	{
		centerY = value;
	}

	public void setHalfWidth(float value)
	{
		halfWidth = value;
	}

	public void setHalfHeight(float value)
	{
		halfHeight = value;
	}

	@Override
	public int getId()
	{
		return 3;
	}

	public RectangleF getBounds()
	{
		// For example, center (10, 5) with half sizes 4 and 2 gives x 6, y 3, width 8, height 4.
		RectangleF tempVar = new RectangleF(centerX - halfWidth, centerY - halfHeight, halfWidth * 2, halfHeight * 2);
		return this.applyEffects(tempVar);
	}
}
