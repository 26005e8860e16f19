package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

/**
 * Collection of shapes, representing a path element.
 */
public class PathContent extends CompositeShape
{	
	// Gets a value indicating whether the path is closed.
	private boolean closed;

	// Gets or sets a point.
	private PointF point;
	
	/**
	 * Initializes a new instance of the PathContent class.
	 */
	public PathContent()
	{
		
	}

	/**
	 * Initializes a new instance of the PathContent class.
	 * 
	 * @param value The value of a point to initialize.
	 */
	public PathContent (PointF value)
	{
		// The path stays open here, since closed defaults to false; only the point is set.
		this.point = value;
	}
	
	/*
	 * Gets a value indicating whether the path is closed.
	 * 
	 * @return A boolean value, wherein true indicates a closed path, while
	 * false stands for an opened path.
	 */
	public boolean isClosed()
	{
		return closed;
	}
	
	/*
	 * Sets a value indicating whether the path is closed.
	 * 
	 * @param A boolean value, wherein true indicates a closed path, while false
	 * stands for an opened path.
	 */
	public void setClosed(boolean value)
	{ 
		closed = value;
	}
	
	/*
	 * Gets a point.
	 * 
	 * @return A point. 
	 */
    public PointF getPoint()
    {
 	   return this.point;
    }
    
	 /*
     * Sets a point.
     * 
     * @param value A point.
     */
    public void setPoint(PointF value)
    {
 	   this.point = value;
    }

	/**
	 * Paints the path, wrapping the children between the begin and end
	 * callbacks of the visitor.
	 * 
	 * @param point The visitor to paint a path.
	 * 
	 * @throws Exception Error painting a path.
	 */
	@Override
	public void paint(ShapeVisitor point) throws Exception
	{
		// Children paint between beginRect and endRect, so the visitor sees the whole path inside
		// that pair. Moving super.paint outside the pair would leave children unbracketed.
		point.visitPath(this);
		super.paint(point);
		point.endPath(this);
	}
	
	/**
	 * Creates a path from a polygon.
	 * 
	 * @param points The array of points of type PointF, each representing
	 * a coordinate in 2D space.
	 * @param value A boolean value, wherein true indicates a closed path,
	 * while false stands for an opened path.
	 * 
	 * @return The new path.
	 */
	public static PathContent fromPolygon (PointF[] points, boolean value)
	{
		PathContent path = new PathContent();
		path.setClosed(value);
		path.addPolygon(points);
		return path;
	}
	
	/**
	 * Creates a path from a line.
	 * 
	 * @param p1 Object of the point.
	 * @param p2 Object of the point.
	 * 
	 * @return The new path.
	 */
	public static PathContent fromLine (PointF p1,
			PointF p2)
	{
		// The line path is left open, since closed keeps its default of false.
		PathContent path = new PathContent();
		path.addLine(p1, p2);
		return path;
	}
	
	/**
	 * Creates a closed path from a rectangle.
	 * 
	 * @param r Object of a rectangle representation.
	 * 
	 * @return The new path.
	 */
	public static PathContent fromRect (RectangleF r)
	{
		PathContent path = new PathContent();
		path.setClosed(true);
		path.addRect(r);
		return path;
	}
	
	/**
	 * Creates an open path from bezier control points.
	 * 
	 * @param value The array of points of type PointF, each representing
	 * a coordinate in 2D space.
	 * 
	 * @return The new path.
	 */
	public static PathContent fromBezier (PointF[] value)
	{
		PathContent path = new PathContent();
		path.setClosed(false);
		path.addBezier(value);
		return path;
	}

	/**
	 * Adds a polygon.
	 * 
	 * @param points The array of points of type PointF, each representing
	 * a coordinate in 2D space.
	 */
	public void addPolygon(PointF[] points)
	{
		// A fresh array is filled, so the caller's points are not changed. An empty array still
		// adds a PolyPath with no points.
		PointF[] floats = new PointF[points.length];

		// Each coordinate is multiplied by 72, so (1.5, 2) becomes (108, 144). Every add method
		// here scales the same way.
		for (int i = 0; i < floats.length; i++)
			floats[i] = new PointF( points[i].getX() * 72f, points[i].getY() * 72f);

		addChild(new PolyPath(floats));
	}
	
	/**
	 * Adds a line.
	 * 
	 * @param p1 Object of the point.
	 * @param p2 Object of the point.
	 */
	public void addLine (PointF p1, PointF p2)
	{
		PolyPath poly = new PolyPath();
		PointF f1 = new PointF(p1.getX() * 72f, p1.getY() * 72f);
		PointF f2 = new PointF(p2.getX() * 72f, p2.getY() * 72f);
		CollectionUtils.addAndGetIndex(poly.getPoints(), f1);
		CollectionUtils.addAndGetIndex(poly.getPoints(), f2);
		addChild(poly);
	}

	/**
	 * Adds a rectangle.
	 * 
	 * @param rect Object of a rectangle representation.
	 */
	public void addRect (RectangleF rect)
	{
		// Corners run left-top, right-top, right-bottom, left-bottom, and the first corner is not
		// repeated at the end.
		PolyPath poly = new PolyPath();
		CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF(rect.getLeft() * 72f, rect.getTop() * 72f));
		CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF(rect.getRight() * 72f, rect.getTop() * 72f));
		CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF(rect.getRight() * 72f, rect.getBottom() * 72f));
		CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF(rect.getLeft() * 72f, rect.getBottom() * 72f));
		addChild(poly);
	}
	
	/**
	 * Adds an inset rectangle.
	 * 
	 * @param rect Object of a rectangle representation.
	 * @param value The horizontal inset applied to the left and right edges.
	 */
	public void addInsetRect(RectangleF rect, float value)
	{
		// Only the left and right edges move inward by value; top and bottom stay. With left 0,
		// right 2 and value 0.5, x becomes 36 and 108. The fifth point repeats the first.
		PolyPath poly = new PolyPath();
		CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF((rect.getLeft() + value) * 72f, rect.getTop() * 72f));
		CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF((rect.getRight() - value) * 72f, rect.getTop() * 72f));
		CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF((rect.getRight() - value) * 72f, rect.getBottom() * 72f));
		CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF((rect.getLeft() + value) * 72f, rect.getBottom() * 72f));
		CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF((rect.getLeft() + value) * 72f, rect.getTop() * 72f));
		addChild(poly);
	}
	
	/**
	 * Adds a bezier curve.
	 * 
	 * @param points The array of points of type PointF, each representing
	 * a coordinate in 2D space.
	 */
	public void addBezier (PointF[] points)
	{
		// Segments take points 0-3, 3-6, 6-9 and so on. Seven points give two segments. Five
		// points give one, and the last point is dropped. Fewer than four points add nothing.
		PointF[] array = new PointF[points.length];
		for (int i = 0; i < points.length; i++)
			array[i] = new PointF( points[i].getX() * 72f,
				points[i].getY() * 72f);

		// Each segment shares its end point with the start of the next one.
		for (int i = 0, j = points.length; i < j - 3; i += 3)
			addChild(new BezierPath(array[i], array[i + 1], array[i + 2], array[i + 3]));
	}

	/**
	 * Adds a bezier curve as it is.
	 * 
	 * @param bezier The bezier path to add.
	 */
	public void addBezier(BezierPath bezier)
	{
		addChild(bezier);
	}

	/**
	 * Adds the bezier segments of an ellipse arc.
	 * 
	 * @param ellipse Object of an ellipse representation.
	 */
	public void addSegments(EllipseArc ellipse)
	{
		// One BezierPath is added per segment, in the order the arc returns them.
		for (BezierSegment s : ellipse.toBezierSegments())
		{
			addChild(new BezierPath(s));
		}
	}
	
	/*
	 * Renders a path.
	 * 
	 * @param matrix Object of the matrix to render a path.
	 */
	public void render(AffineMatrix matrix) 
	{
		 // Every child must implement ResourceVisitor, or the cast throws ClassCastException.
		 for (int i = 0; i < this.childCount(); ++i)
           ((ResourceVisitor) this.getChild(i)).visit(matrix);
	}

	/*
	 * Copies shape contents.
	 * 
	 * @return A copy of the path content.
	 */
	public PathContent copy() 
	{
		// Only closed and a duplicate of each child carry over. Each child must implement
		// Copyable, or the cast throws.
		PathContent copy = new PathContent();
		copy.closed = this.closed;
		for (int i = 0; i < this.childCount(); i++)
			copy.addChild(((Copyable) this.getChild(i)).duplicate());
		return copy;
	}
}
