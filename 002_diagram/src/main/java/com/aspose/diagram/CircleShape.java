package com.aspose.diagram;

import com.aspose.diagram.graphics.RectangleF;

/**
 * An SVG circle: its centre and radius.
 */
class CircleShape extends BoundsBase
{
	private float centerX;
	private float centerY;
	private float radius;

	public void setCenterX(float value)
	{
		centerX = value;
	}

	public void setCenterY(float value)
	{
		centerY = value;
	}

	public void setRadius(float value)
	{
		radius = value;
	}

	@Override
	public int getId()
	{
		return 2;
	}

	/**
	 * The square around the circle, after the node's transforms.
	 */
	public RectangleF getBounds()
	{
		return this.applyEffects(new RectangleF(centerX - radius, centerY - radius, radius * 2, radius * 2));
	}
}
