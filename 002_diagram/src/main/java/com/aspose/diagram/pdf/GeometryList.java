package com.aspose.diagram.pdf;

import com.aspose.diagram.Ellipse;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

/**
 * A group of paths painted with one pen, one brush, one fill mode and one transform: the
 * geometry of a shape, a line end, an underline or a clip region. Its children are PathContent
 * paths; a visitor sees it through visitGeometry before the paths and endGeometry after them.
 * Coordinates given to the factories are in inches and stored in points.
 */
public class GeometryList extends CompositeShape
{
	private Pen pen;
	private Handle brush;
	private int fillMode;
	private AffineMatrix transform;
	private boolean rectangle;
	private boolean ellipse;
	private RectangleF bounds;
	private Ellipse ellipseData;
	private int flags;
	private float radiusX;
	private float radiusY;

	public GeometryList()
	{
	}

	/**
	 * A list holding one closed rectangle.
	 */
	public GeometryList(RectangleF bounds)
	{
		this.bounds = bounds;
		PathContent path = new PathContent();
		path.addRect(bounds);
		path.setClosed(true);
		addChild(path);
	}

	/**
	 * An empty list that strokes with the pen.
	 */
	public GeometryList(Pen pen)
	{
		this.pen = pen;
	}

	/**
	 * A list holding one open line from start to end.
	 */
	public static GeometryList fromLine(PointF start, PointF end)
	{
		GeometryList geometry = new GeometryList();
		PathContent path = new PathContent();
		path.addLine(start, end);
		geometry.addChild(path);
		return geometry;
	}

	/**
	 * A list holding one closed rectangle.
	 */
	public static GeometryList fromRect(RectangleF rect)
	{
		return new GeometryList(rect);
	}

	/**
	 * A list holding one closed triangle through the three points.
	 */
	public static GeometryList createTriangle(PointF a, PointF b, PointF c)
	{
		GeometryList geometry = new GeometryList();
		PathContent path = new PathContent();
		path.addPolygon(new PointF[] { a, b, c });
		path.setClosed(true);
		geometry.addChild(path);
		return geometry;
	}

	@Override
	public void paint(ShapeVisitor visitor) throws Exception
	{
		visitor.visitGeometry(this);
		super.paint(visitor);
		visitor.endGeometry(this);
	}

	/**
	 * The pen that strokes the paths, or null for no stroke.
	 */
	public Pen getPen()
	{
		return pen;
	}

	public void setPen(Pen pen)
	{
		this.pen = pen;
	}

	/**
	 * The brush that fills the paths, or null for no fill.
	 */
	public Handle getBrush()
	{
		return brush;
	}

	public void setBrush(Handle brush)
	{
		this.brush = brush;
	}

	public int getFillMode()
	{
		return fillMode;
	}

	public void setFillMode(int fillMode)
	{
		this.fillMode = fillMode;
	}

	/**
	 * The transform of the paths, or null for none.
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
	 * Whether the paths form one rectangle, whose bounds getBounds gives.
	 */
	public boolean isRectangle()
	{
		return rectangle;
	}

	public void setRectangle(boolean rectangle)
	{
		this.rectangle = rectangle;
	}

	/**
	 * Whether the paths form one ellipse, whose row getEllipseData gives.
	 */
	public boolean isEllipse()
	{
		return ellipse;
	}

	public void setEllipse(boolean ellipse)
	{
		this.ellipse = ellipse;
	}

	/**
	 * The corner radii of a rounded rectangle (0: square corners), written as rx and ry when the
	 * list is exported as a rectangle.
	 */
	public float getRadiusX()
	{
		return radiusX;
	}

	public float getRadiusY()
	{
		return radiusY;
	}

	public RectangleF getBounds()
	{
		return bounds;
	}

	public void setBounds(RectangleF bounds)
	{
		this.bounds = bounds;
	}

	public Ellipse getEllipseData()
	{
		return ellipseData;
	}

	public void setEllipseData(Ellipse ellipseData)
	{
		this.ellipseData = ellipseData;
	}

	/**
	 * Whether the list has paths and every one of them is closed.
	 */
	public boolean isClosed()
	{
		if (childCount() == 0)
			return false;
		for (int i = 0; i < childCount(); i++)
		{
			Painter child = getChild(i);
			if (!(child instanceof PathContent) || !((PathContent) child).isClosed())
				return false;
		}
		return true;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}
}
