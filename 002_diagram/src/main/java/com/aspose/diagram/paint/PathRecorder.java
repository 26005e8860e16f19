/*
 * Records figures of lines and cubic curves in a Java 2D float path and exposes that path as a
 * Shape, so it can be drawn, filled and hit-tested directly. The figureEnded flag ties the calls
 * together: begin, endFigure, closeFigure and clear set it, moveTo clears it, and lineTo, cubicTo
 * and addCurve check it to decide whether to open a new figure with a start point first.
 * getPathData walks the path once and flattens it into parallel arrays of points and segment-type
 * bytes.
 */
package com.aspose.diagram.paint;

import com.aspose.diagram.graphics.PointF;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * The path a PathBuilder records: figures of lines and cubic curves. After begin or endFigure the
 * next segment starts a new figure. getPathData gives the points with their segment types: 0
 * start, 1 line, 3 cubic, with 0x80 on the last point of a closed figure.
 */
public class PathRecorder implements Shape, Cloneable
{
    private final Path2D.Float path;
    /**
     * While this is true, the next segment opens a new figure instead of joining the last one.
     */
    private boolean figureEnded = true;

    public PathRecorder()
    {
        this.path = new Path2D.Float();
    }

    private PathRecorder(PathRecorder source)
    {
        // The path is copied, not shared, so edits to a clone leave the original untouched.
        this.path = new Path2D.Float(source.path);
        this.figureEnded = source.figureEnded;
    }

    public Object clone()
    {
        return new PathRecorder(this);
    }

    /** Path2D.WIND_EVEN_ODD or Path2D.WIND_NON_ZERO. */
    public void setFillRule(int rule)
    {
        path.setWindingRule(rule);
    }

    public boolean isEmpty()
    {
        // Path2D has no current point until its first segment, nor after reset.
        return path.getCurrentPoint() == null;
    }

    public void transform(AffineTransform transform)
    {
        path.transform(transform);
    }

    public void begin()
    {
        // Neither begin nor endFigure removes anything; each only makes the next segment open a
        // new figure.
        figureEnded = true;
    }

    public void endFigure()
    {
        figureEnded = true;
    }

    public void closeFigure()
    {
        path.closePath();
        figureEnded = true;
    }

    public void clear()
    {
        path.reset();
        figureEnded = true;
    }

    public void moveTo(float x, float y)
    {
        path.moveTo(x, y);
        figureEnded = false;
    }

    public void lineTo(float x, float y)
    {
        if (figureEnded || isEmpty())
        {
            // The first point of a figure becomes its start point, not a line, so three lineTo
            // calls give a start point and two lines.
            moveTo(x, y);
            return;
        }
        path.lineTo(x, y);
    }

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3)
    {
        // A new figure needs a start point: the previous current point when there is one, so the
        // curve begins where the path left off, otherwise the first control point.
        if (figureEnded || isEmpty())
        {
            Point2D current = path.getCurrentPoint();
            if (current != null)
            {
                moveTo((float) current.getX(), (float) current.getY());
            }
            else
            {
                moveTo(x1, y1);
            }
        }
        path.curveTo(x1, y1, x2, y2, x3, y3);
    }

    public void addCurve(CubicCurve2D curve)
    {
        Point2D current = path.getCurrentPoint();
        if (figureEnded || current == null)
        {
            moveTo((float) curve.getX1(), (float) curve.getY1());
        }
        else if (current.getX() != curve.getX1() || current.getY() != curve.getY1())
        {
            // When the figure continues but the curve starts elsewhere, a straight line bridges
            // the gap so the figure stays connected.
            path.lineTo(curve.getX1(), curve.getY1());
        }
        path.curveTo(curve.getCtrlX1(), curve.getCtrlY1(), curve.getCtrlX2(), curve.getCtrlY2(), curve.getX2(),
            curve.getY2());
    }

    public PathData getPathData()
    {
        ArrayList<PointF> points = new ArrayList<PointF>();
        ArrayList<Byte> types = new ArrayList<Byte>();
        float[] coords = new float[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next())
        {
            switch (it.currentSegment(coords))
            {
                case PathIterator.SEG_MOVETO:
                    points.add(new PointF(coords[0], coords[1]));
                    types.add((byte) 0);
                    break;
                case PathIterator.SEG_LINETO:
                    points.add(new PointF(coords[0], coords[1]));
                    types.add((byte) 1);
                    break;
                case PathIterator.SEG_QUADTO:
                    // a quadratic segment is kept as its cubic equivalent
                    PointF last = points.get(points.size() - 1);
                    // Each cubic control point lies two thirds of the way from one end towards the
                    // quadratic control point: from (0,0) with control (3,3) to (6,0), they are
                    // (2,2) and (4,2).
                    points.add(new PointF(last.getX() + 2f / 3f * (coords[0] - last.getX()),
                        last.getY() + 2f / 3f * (coords[1] - last.getY())));
                    points.add(new PointF(coords[2] + 2f / 3f * (coords[0] - coords[2]),
                        coords[3] + 2f / 3f * (coords[1] - coords[3])));
                    points.add(new PointF(coords[2], coords[3]));
                    types.add((byte) 3);
                    types.add((byte) 3);
                    types.add((byte) 3);
                    break;
                case PathIterator.SEG_CUBICTO:
                    // A cubic segment adds three points, two control points and the end point,
                    // each typed 3.
                    for (int i = 0; i < 6; i += 2)
                    {
                        points.add(new PointF(coords[i], coords[i + 1]));
                        types.add((byte) 3);
                    }
                    break;
                case PathIterator.SEG_CLOSE:
                    // A close adds no point; it sets bit 0x80 on the figure's last point, so
                    // moveTo, lineTo, lineTo, closeFigure yields types 0, 1, 0x81.
                    if (!types.isEmpty())
                    {
                        types.set(types.size() - 1, (byte) (types.get(types.size() - 1) | 0x80));
                    }
                    break;
                default:
                    break;
            }
        }
        byte[] typeArray = new byte[types.size()];
        for (int i = 0; i < typeArray.length; i++)
        {
            typeArray[i] = types.get(i);
        }
        PathData data = new PathData();
        data.setPoints(points.toArray(new PointF[0]));
        data.setTypes(typeArray);
        return data;
    }

    public Rectangle getBounds()
    {
        // The Shape methods delegate to the path, so bounds and hit tests follow its current
        // coordinates, including any earlier transform.
        return path.getBounds();
    }

    public Rectangle2D getBounds2D()
    {
        return path.getBounds2D();
    }

    public boolean contains(double x, double y)
    {
        return path.contains(x, y);
    }

    public boolean contains(Point2D p)
    {
        return path.contains(p);
    }

    public boolean intersects(double x, double y, double w, double h)
    {
        return path.intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r)
    {
        return path.intersects(r);
    }

    public boolean contains(double x, double y, double w, double h)
    {
        return path.contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r)
    {
        return path.contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at)
    {
        return path.getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness)
    {
        return path.getPathIterator(at, flatness);
    }
}
