package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;

import java.util.ArrayList;

/**
 * A linear gradient brush (brush handle type 3): colors change from the start color to the end
 * color across the bounds, along the angle (degrees, 0 from left to right) and through the
 * transform. The gradient stops are the segments of GraphicShape; the blend positions and
 * weights are its X and Y values.
 */
public class LinearGradientBrush extends GraphicShape
{
	private final RectangleF bounds;
	private DrawColor startColor;
	private DrawColor endColor;
	private float angle;
	private int wrapMode;
	private AffineMatrix transform = new AffineMatrix();
	private final ArrayList children = new ArrayList();
	private boolean altPattern;
	private boolean pathPattern;
	private GeometryList geometry;
	private float rotation;
	private long id;

	/**
	 * A gradient with two stops: the start color at offset 0 and the end color at offset 1.
	 */
	public LinearGradientBrush(RectangleF bounds, DrawColor startColor, DrawColor endColor)
	{
		super(3);
		this.bounds = bounds;
		this.startColor = startColor;
		this.endColor = endColor;
		setSegments(new GradientStop[] { new GradientStop(startColor, 0f), new GradientStop(endColor, 1f) });
	}

	public RectangleF getBounds()
	{
		return bounds;
	}

	public DrawColor getStartColor()
	{
		return startColor;
	}

	public DrawColor getEndColor()
	{
		return endColor;
	}

	/**
	 * Sets the start color; a gradient of two stops gets it as its first stop.
	 */
	public void setStartColor(DrawColor startColor)
	{
		this.startColor = startColor;
		updateStops();
	}

	/**
	 * Sets the end color; a gradient of two stops gets it as its last stop.
	 */
	public void setEndColor(DrawColor endColor)
	{
		this.endColor = endColor;
		updateStops();
	}

	private void updateStops()
	{
		if (getSegments() != null && getSegments().length == 2)
		{
			setSegments(new GradientStop[] { new GradientStop(startColor, getSegments()[0].getOffset()),
				new GradientStop(endColor, getSegments()[1].getOffset()) });
		}
	}

	public float getAngle()
	{
		return angle;
	}

	/**
	 * How the gradient repeats outside its bounds: 0 tile, 1 tile flipped in x, 2 in y, 3 in both,
	 * 4 clamp.
	 */
	public int getWrapMode()
	{
		return wrapMode;
	}

	public void setWrapMode(int wrapMode)
	{
		this.wrapMode = wrapMode;
	}

	/**
	 * The transform of the gradient; the identity unless set.
	 */
	public AffineMatrix getTransform()
	{
		return transform;
	}

	public void setTransform(AffineMatrix transform)
	{
		this.transform = transform;
	}

	/**
	 * The sub-patterns of a gradient pattern: brushes of the same stops, each over its own part of
	 * the fill (getGeometry, in the unit square) and turned by getRotation degrees. Empty for a
	 * plain gradient.
	 */
	public ArrayList getChildren()
	{
		return children;
	}

	/**
	 * Whether the sub-patterns are written as the alternate pattern (SVG writes both kinds as a
	 * pattern of paths, each filled by its own gradient).
	 */
	public boolean isAltPattern()
	{
		return altPattern;
	}

	public boolean isPathPattern()
	{
		return pathPattern;
	}

	public GeometryList getGeometry()
	{
		return geometry;
	}

	public float getRotation()
	{
		return rotation;
	}

	/**
	 * The number of the gradient element that the SVG writer gives this sub-pattern.
	 */
	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}
}
