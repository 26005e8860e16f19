/*
 * Wraps a java.awt.geom.Area as a region that can grow by rectangles, be moved and be copied. The
 * no-argument constructor starts from a clone of the UNBOUNDED square, so each region owns its own
 * Area and changes never reach the shared one.
 */
package com.aspose.diagram.graphics;


import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

public class AreaRegion extends GeometryBase implements Cloneable
{
	
	public AreaRegion()
	{
		this((Area) UNBOUNDED.getArea().clone());
	}

	
	public AreaRegion(Area area)
	{
		super(area);
	}

	
	public AreaRegion(RectangleF rectangle)
	{
		this(new Area(rectangle.toShape()));
	}

	
	public AreaRegion(int x, int y, int width, int height)
	{
		this(new Area(new Rectangle(x, y, width, height)));
	}

	public Area getArea()
	{
		return (Area) super.getGeometry();
	}

	
	public AreaRegion copy()
	{
		return new AreaRegion((Area) ((Area) super.getGeometry()).clone());
	}

	
	public void add2(RectangleF rect)
	{
		getArea().add(new Area(rect.toShape()));
	}

	
	public void translate(float offsetX, float offsetY)
	{
		// Area.equals compares geometry, so a region still equal to the unbounded square is left
		// where it is rather than shifted.
		if (getArea().equals(UNBOUNDED.getArea()))
		{
			return;
		}

		getArea().transform(AffineTransform.getTranslateInstance(offsetX, offsetY));
	}

	public AreaRegion duplicate()
	{
		return new AreaRegion((Area) getArea().clone());
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return duplicate();
	}

	/**
	 * Spans -4194304 to 4194304 on each axis. It is built by the int constructor, which never
	 * reads UNBOUNDED.
	 */
	private static final AreaRegion UNBOUNDED = new AreaRegion(-4194304, -4194304, 8388608, 8388608);
}
