package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import java.util.ArrayList;

/**
 * This class represents a Bezier path in a PDF document.
 */
public class BezierPath extends Painter implements ResourceVisitor, Copyable
{

	/**
	 * Null after the no-argument constructor, but visit, copy and onBegin all dereference it, so a
	 * curve must be set before those are used.
	 */
	private BezierSegment _curve;

	private DrawColor _color = DrawColor.BLACK;

	/**
	 * Initialize an empty object of the {BezierPath} class.
	 */
	public BezierPath()
	{
	}

	/**
	 * Initialize a new instance of the {BezierPath} class.
	 * 
	 * @param curve A control Bezier curve
	 */
	public BezierPath(BezierSegment curve)
	{
		this._curve = curve;
	}

	/**
	 * Initialize the {BezierPath} object.
	 * 
	 * @param curve A control Bezier curve
	 * @param color Color of the Bezier curve
	 */
	public BezierPath(BezierSegment curve, DrawColor color)
	{
		this(curve);
		this._color = color;
	}

	/**
	 * Initialize the {BezierPath} object.
	 * 
	 * @param start1 Bezier curve start point
	 * @param control1 Bezier curve control1 point
	 * @param control2 Bezier curve control2 point
	 * @param end1 Bezier curve end point
	 */
	public BezierPath(PointF start1, PointF control1, PointF control2, PointF end1)
	{
		this._curve = new BezierSegment();
		this._curve.setStart(start1);
		this._curve.setControl1(control1);
		this._curve.setControl2(control2);
		this._curve.setEnd(end1);
	}

	/**
	 * Initialize the {BezierPath} object.
	 * 
	 * @param start1 Bezier curve start point
	 * @param control1 Bezier curve control1 point
	 * @param end1 Bezier curve end point
	 */
	public BezierPath(PointF start1, PointF control1, PointF end1)
	{
		this._curve = new BezierSegment(start1, control1, end1);
	}

	/**
	 * Accessor method of Bezier curve.
	 * 
	 * @return Bezier curve
	 */
	public BezierSegment getCurve()
	{
		return this._curve;
	}

	/**
	 * Passes this path to the visitor.
	 *
	 * @param visitor the visitor
	 * @throws Exception
	 */
	@Override
	public void paint(ShapeVisitor visitor) throws Exception
	{
		visitor.visitBezier(this);
	}

	/**
	 * Transforms the points of the curve with the given matrix.
	 *
	 * @param matrix the transformation matrix
	 */
	@Override
	public void visit(AffineMatrix matrix)
	{
		// The slot order start, control1, control2, end must match the read-back below, or points
		// would swap roles after transforming.
		PointF[] pts = new PointF[4];
		pts[0] = this._curve.getStart();
		pts[1] = this._curve.getControl1();
		pts[2] = this._curve.getControl2();
		pts[3] = this._curve.getEnd();
		matrix.transform(pts);
		this._curve.setStart(pts[0]);
		this._curve.setControl1(pts[1]);
		this._curve.setControl2(pts[2]);
		this._curve.setEnd(pts[3]);
	}

	/**
	 * Creates a copy of this path with copied points.
	 *
	 * @return Painter
	 */
	@Override
	public Painter copy()
	{
		// Fresh PointF objects, so the copy shares no point instances with this path.
		BezierSegment bs = new BezierSegment();
		bs.setStart(new PointF(this._curve.getStart().getX(), this._curve.getStart().getY()));
		bs.setEnd(new PointF(this._curve.getEnd().getX(), this._curve.getEnd().getY()));
		bs.setControl1(new PointF(this._curve.getControl1().getX(), this._curve.getControl1().getY()));
		bs.setControl2(new PointF(this._curve.getControl2().getX(), this._curve.getControl2().getY()));
		BezierPath copy = new BezierPath(bs, this._color);
		copy._curve = bs;
		return copy;
	}

	/**
	 * Computes the bounds of the flattened curve.
	 * 
	 * @param minP minimum PointF
	 * @param maxP maximum PointF
	 * @param ctm current transformation matrix
	 */
	@Override
	public void onBegin(PointF[] minP, PointF[] maxP, AffineMatrix ctm)
	{
		// Bounds come from flattened points on the curve, not from the control points, which can
		// lie outside it. The first point seeds all four values, so these zero starts never reach
		// the result.
		float maxX = 0.0F;
		float maxY = 0.0F;
		float minX = 0.0F;
		float minY = 0.0F;
		boolean first1 = true;
		PointF[] pts = flatten(new PointF[]
		{ this._curve.getStart(), this._curve.getControl1(), this._curve.getControl2(), this._curve.getEnd() });
		for (PointF p : pts)
		{
			if (first1)
			{
				first1 = false;
				maxX = p.getX();
				maxY = p.getY();
				minX = p.getX();
				minY = p.getY();
			}
			else
			{
				if (p.getX() > maxX)
				{
					maxX = p.getX();
				}
				if (p.getY() > maxY)
				{
					maxY = p.getY();
				}
				if (p.getX() < minX)
				{
					minX = p.getX();
				}
				if (p.getY() < minY)
				{
					minY = p.getY();
				}
			}
		}
		// Results go into element 0 of the caller's arrays, which must already hold a point.
		minP[0].setX(minX);
		minP[0].setY(minY);
		maxP[0].setX(maxX);
		maxP[0].setY(maxY);
	}

	/**
	 * Method to get Bezier Point
	 * 
	 * @param t Value of t parameter
	 * @param start Shape geometry start point
	 * @param control1 Shape geometry control1 point
	 * @param control2 Shape geometry control2 point
	 * @param end shape geometry end point
	 * @return Bezier PointF
	 */
	public static PointF bezierPoint(double t, PointF start, PointF control1, PointF control2, PointF end)
	{
		PointF result = new PointF();
		// Bernstein weights: t=0 gives start, t=1 gives end, and t=0.5 weights the four points
		// 1/8, 3/8, 3/8, 1/8.
		double tto3 = t * t * t;
		double tto2 = t * t;
		double mto3 = (1.0 - t) * (1.0 - t) * (1.0 - t);
		double mto2 = (1.0 - t) * (1.0 - t);
		result.setX((float) ((mto3 * (double) start.getX()) + (3.0 * mto2 * t * (double) control1.getX()) + (3.0 * (1.0 - t) * tto2 * (double) control2.getX()) + (tto3 * (double) end.getX())));
		result.setY((float) ((mto3 * (double) start.getY()) + (3.0 * mto2 * t * (double) control1.getY()) + (3.0 * (1.0 - t) * tto2 * (double) control2.getY()) + (tto3 * (double) end.getY())));
		return result;
	}

	/**
	 * Flattens a chain of cubic Bezier curves into points.
	 * 
	 * @param points The points is given
	 * @throws IllegalArgumentException
	 * @return the points on the curves
	 */
	public static PointF[] flatten(PointF[] points)
	{
		// The count must be 3n+1. For example, 4 points make one curve and 7 make two. An empty
		// array gives -1 here and throws. A single point passes and yields an empty result.
		if (((points.length - 1) % 3) != 0)
		{
			throw new IllegalArgumentException("The number of points is not correct, count= " + points.length + " The count MUST be one more than three times the number of curves to be drawn, because each Bezier curve requires two control points and an endpoint, and the initial curve requires an additional starting point.");
		}
		int nb = (points.length - 1) / 3;
		ArrayList<PointF> list = new ArrayList<PointF>();
		PointF start = points[0];
		int idx1 = 1;
		for (int i = 0; i < nb; i++)
		{
			PointF p1 = points[idx1++];
			PointF p2 = points[idx1++];
			PointF end = points[idx1++];
			// Coarse step 0.1 when the control polygon is shorter than 100, else 0.01. That gives
			// about 11 or about 101 samples per curve.
			double step = (distance(start, p1) + distance(p1, p2) + distance(p2, end)) < 100.0 ? 0.1 : 0.01;
			// Going up to 1 + step/2 lets the loop still reach t near 1 despite accumulated
			// floating-point rounding, without sampling past the curve end.
			double to = 1.0 + step / 2;
			for (double j = 0.0; j < to; j += step)
			{
				PointF bezierPoint = bezierPoint(j, start, p1, p2, end);
				list.add(bezierPoint);
			}
			// The shared endpoint is sampled again at t=0 of the next curve, so it appears twice
			// in the output.
			start = end;
		}
		PointF[] resultArray = new PointF[list.size()];
		for (int i2 = 0; i2 < list.size(); i2++)
		{
			resultArray[i2] = list.get(i2);
		}
		return resultArray;
	}

	private static double distance(PointF a, PointF b)
	{
		double dx = b.getX() - a.getX();
		double dy = b.getY() - a.getY();
		return Math.sqrt((dx * dx) + (dy * dy));
	}
}
