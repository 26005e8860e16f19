/*
 * Builds GeometryList shapes, each holding PathContent paths made of polygons, Bezier runs and
 * EllipseArc segments. Arc shapes use arcFromPoints, which turns two points on an ellipse into a
 * start angle and sweep in degrees, or arcFromAngles, which passes angles through. Pies and chords
 * then add a PolyPath back through the center or the start point. roundedRectangle chains four
 * edges and four corner arcs into one path, catmullRomToBezier converts a point list into cubic
 * Bezier control points, and fromSegmentTypes splits a point array into polygon and Bezier runs
 * using a parallel type array.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

import java.util.ArrayList;

public class GeometryFactory
{
    /**
     * Builds a single polygon path from the points, passing fillable on to
     * PathContent.fromPolygon.
     */
    public static GeometryList fromPointsSmooth(PointF[] points, boolean fillable)
    {
        GeometryList geometry = new GeometryList();
        geometry.addChild(PathContent.fromPolygon(points, fillable));
        return geometry;
    }
    /**
     * Makes one polygon path per inner array and divides each coordinate by 72, so (144, 36)
     * becomes (2, 0.5). New points are created, and the input arrays are left as they are.
     */
    public static GeometryList fromPointSetsScaled(PointF[][] geometrySegmentPoints, boolean fillable)
    {
        GeometryList geometry = new GeometryList();
        for (int i = 0; i < geometrySegmentPoints.length; i++)
        {
            PointF[] segmentPoints = new PointF[geometrySegmentPoints[i].length];
            for (int j = 0; j < segmentPoints.length; j++)
            {
                segmentPoints[j] = new PointF(
                        geometrySegmentPoints[i][j].getX() / 72f,
                        geometrySegmentPoints[i][j].getY() / 72f);
            }
            geometry.addChild(PathContent.fromPolygon(segmentPoints, fillable));
        }
        return geometry;
    }
    /**
     * Builds a single path that treats the points as a Bezier run, via PathContent.fromBezier.
     */
    public static GeometryList fromPoints(PointF[] points)
    {
        GeometryList geometry = new GeometryList();
        geometry.addChild(PathContent.fromBezier(points));
        return geometry;
    }
    public static GeometryList arcBetweenPoints(RectangleF ellipseBounds, PointF start, PointF end)
    {
        GeometryList geometry = new GeometryList();
        PathContent path = new PathContent();
        geometry.addChild(path);
        EllipseArc arc = arcFromPoints(ellipseBounds, start, end);
        // The path starts at the arc's start point before the arc segments are appended, and each
        // arc-based builder below follows the same order.
        path.setPoint(arc.getStartPoint());
        path.addSegments(arc);
        return geometry;
    }
    public static GeometryList arcByAngles(RectangleF drawRect, float startAngle, float sweepAngle)
    {
        GeometryList geometry = new GeometryList();
        PathContent path = new PathContent();
        geometry.addChild(path);
        EllipseArc arc = arcFromAngles(drawRect, startAngle, sweepAngle);
        path.setPoint(arc.getStartPoint());
        path.addSegments(arc);
        return geometry;
    }
    public static GeometryList ellipse(RectangleF ellipseBounds)
    {
        GeometryList geometry = new GeometryList();
        PathContent path = new PathContent();
        geometry.addChild(path);
        // Passing the same point as both start and end makes the sweep zero, which arcFromPoints
        // turns into 360 degrees, giving a full ellipse. The start angle is the direction from the
        // center to the origin: bounds (0, 0, 4, 2) give center (2, 1) and a start near -153.4
        // degrees.
        EllipseArc arc = arcFromPoints(ellipseBounds, PointF.zero(), PointF.zero());
        path.setPoint(arc.getStartPoint());
        path.addSegments(arc);
        return geometry;
    }
    public static GeometryList pieBetweenPoints(RectangleF ellipseBounds, PointF start, PointF end)
    {
        GeometryList geometry = new GeometryList();
        PathContent path = new PathContent();
        geometry.addChild(path);
        EllipseArc arc = arcFromPoints(ellipseBounds, start, end);
        path.setPoint(arc.getStartPoint());
        path.addSegments(arc);
        PolyPath poly = new PolyPath();
        // The center and the path's current point are multiplied by 72 before they go into the
        // closing PolyPath, and the path is then marked closed.
        CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF(arc.getCenter().getX() * 72f, arc.getCenter().getY() * 72f));
        CollectionUtils.addAndGetIndex(poly.getPoints(), new PointF(path.getPoint().getX() * 72f, path.getPoint().getY() * 72f));
        path.addChild(poly);
        path.setClosed(true);
        return geometry;
    }
    public static GeometryList pieByAngles(RectangleF drawRect, float startAngle, float sweepAngle)
    {
        GeometryList geometry = new GeometryList();
        PathContent path = new PathContent();
        geometry.addChild(path);
        EllipseArc arc = arcFromAngles(drawRect, startAngle, sweepAngle);
        path.setPoint(arc.getStartPoint());
        path.addSegments(arc);
        PolyPath poly = new PolyPath();
        // Here the center and current point are added without scaling, and the path is not marked
        // closed.
        CollectionUtils.addAndGetIndex(poly.getPoints(), arc.getCenter());
        CollectionUtils.addAndGetIndex(poly.getPoints(), path.getPoint());
        path.addChild(poly);
        return geometry;
    }
    public static GeometryList chordBetweenPoints(RectangleF ellipseBounds, PointF start, PointF end)
    {
        GeometryList geometry = new GeometryList();
        PathContent path = new PathContent();
        geometry.addChild(path);
        EllipseArc arc = arcFromPoints(ellipseBounds, start, end);
        path.setPoint(arc.getStartPoint());
        path.addSegments(arc);
        PolyPath poly = new PolyPath();
        // A single PolyPath point back to the path's current point closes the arc with a straight
        // chord.
        CollectionUtils.addAndGetIndex(poly.getPoints(), path.getPoint());
        path.addChild(poly);
        return geometry;
    }
    public static GeometryList roundedRectangle(RectangleF rect, PointF maxCornerRadius)
    {
        GeometryList geometry = new GeometryList();
        PathContent path = new PathContent();
        geometry.addChild(path);
        // Each corner arc uses an ellipse the size of maxCornerRadius, whose radii are half of it,
        // so each straight edge stops half that size from the corner. With rect (0, 0, 10, 6) and
        // maxCornerRadius (4, 2), the path starts at (2, 0), the top edge runs to (8, 0), and the
        // first arc uses bounds (6, 0, 4, 2) from (8, 0) to (10, 1).
        PointF displayCornerRadius = new PointF(
                maxCornerRadius.getX() / 2f,
                maxCornerRadius.getY() / 2f);
        // The order is clockwise on screen: top edge, top-right arc, right edge, bottom-right arc,
        // bottom edge, bottom-left arc, left edge, top-left arc. The last arc ends back at this
        // start point.
        path.setPoint(new PointF(rect.getLeft() + displayCornerRadius.getX(), rect.getTop()));
        PolyPath poly1 = new PolyPath();
        CollectionUtils.addAndGetIndex(poly1.getPoints(), new PointF(rect.getRight() - displayCornerRadius.getX(), rect.getTop()));
        path.addChild(poly1);
        path.addSegments(arcFromPoints(
                                        new RectangleF(
                                                rect.getRight() - maxCornerRadius.getX(),
                                                rect.getTop(),
                                                maxCornerRadius.getX(),
                                                maxCornerRadius.getY()),
                                        new PointF(
                                                rect.getRight() - displayCornerRadius.getX(),
                                                rect.getTop()),
                                        new PointF(
                                                rect.getRight(),
                                                rect.getTop() + displayCornerRadius.getY())));
        PolyPath poly2 = new PolyPath();
        CollectionUtils.addAndGetIndex(poly2.getPoints(), new PointF(rect.getRight(), rect.getBottom() - displayCornerRadius.getY()));
        path.addChild(poly2);
        path.addSegments(arcFromPoints(
                                        new RectangleF(
                                                rect.getRight() - maxCornerRadius.getX(),
                                                rect.getBottom() - maxCornerRadius.getY(),
                                                maxCornerRadius.getX(),
                                                maxCornerRadius.getY()),
                                        new PointF(
                                                rect.getRight(),
                                                rect.getBottom() - displayCornerRadius.getY()),
                                        new PointF(
                                                rect.getRight() - displayCornerRadius.getX(),
                                                rect.getBottom())));
        PolyPath poly3 = new PolyPath();
        CollectionUtils.addAndGetIndex(poly3.getPoints(), new PointF(rect.getLeft() + displayCornerRadius.getX(), rect.getBottom()));
        path.addChild(poly3);
        path.addSegments(arcFromPoints(
                                     new RectangleF(
                                              rect.getLeft(),
                                              rect.getBottom() - maxCornerRadius.getY(),
                                              maxCornerRadius.getX(),
                                              maxCornerRadius.getY()),
                                     new PointF(
                                              rect.getLeft() + displayCornerRadius.getX(),
                                              rect.getBottom()),
                                     new PointF(
                                              rect.getLeft(),
                                              rect.getBottom() - displayCornerRadius.getY())));
        PolyPath poly4 = new PolyPath();
        CollectionUtils.addAndGetIndex(poly4.getPoints(), new PointF(rect.getLeft(), rect.getTop() + displayCornerRadius.getY()));
        path.addChild(poly4);
        path.addSegments(arcFromPoints(
                new RectangleF(
                        rect.getLeft(),
                        rect.getTop(),
                        maxCornerRadius.getX(),
                        maxCornerRadius.getY()),
                new PointF(
                        rect.getLeft(),
                        rect.getTop() + displayCornerRadius.getY()),
                new PointF(
                        rect.getLeft() + displayCornerRadius.getX(),
                        rect.getTop())));
        return geometry;
    }
    private static EllipseArc arcFromPoints(RectangleF rect, PointF start, PointF end)
    {
        PointF visioCornerRadius = new PointF(
                rect.getWidth() / 2f,
                rect.getHeight() / 2f);
        PointF middle = new PointF(rect.getX() + visioCornerRadius.getX(), rect.getY() + visioCornerRadius.getY());
        // Angles are measured from the rectangle's center with y flipped, so a point above the
        // center gives a positive angle, and they are stored negated in degrees. With bounds (0,
        // 0, 2, 2), start (2, 1) and end (1, 0), the angles are 0 and π/2, giving start 0 and
        // sweep -90 degrees.
        float startAngle = (float)Math.atan2(middle.getY() - start.getY(), start.getX() - middle.getX());
        float endAngle = (float)Math.atan2(middle.getY() - end.getY(), end.getX() - middle.getX());
        EllipseArc arc = new EllipseArc();
        arc.setOrigin(rect.getLocation());
        arc.setDimensions(rect.getSize());
        arc.setStartAngle((float)UnitConverter.radiansToDegrees(-startAngle));
        // Lifting the end angle by a full turn keeps the sweep in [0, 2π), so the arc always runs
        // one way from start to end.
        if (endAngle < startAngle)
            endAngle += 2f * (float)Math.PI;
        float sweepAngle = endAngle - startAngle;
        // Equal angles produce a full ellipse rather than an empty arc.
        if (sweepAngle == 0f)
            arc.setSweepAngle(360.0);
        else
            arc.setSweepAngle((float)UnitConverter.radiansToDegrees(-sweepAngle));
        return arc;
    }
    private static EllipseArc arcFromAngles(RectangleF drawRect, float startAngle, float sweepAngle)
    {
        EllipseArc arc = new EllipseArc();
        arc.setOrigin(drawRect.getLocation());
        arc.setDimensions(drawRect.getSize());
        // The angles are stored unconverted, so callers supply them in the units EllipseArc
        // expects.
        arc.setStartAngle(startAngle);
        arc.setSweepAngle(sweepAngle);
        return arc;
    }
    private static PointF[] cubicSegment(PointF[] points, int element, float alpha)
    {
        // Returns the four Bezier control points for the Catmull-Rom span from points[element] to
        // points[element + 1]. Neighbours past either end are clamped, so the first span uses
        // points[0] as its previous point and the last span reuses its own end point. The inner
        // points are a + diff/3 and d - diffEnd/3, where diff = alpha * (next - previous). With
        // points (0,0), (3,0), (6,3), element 0 and alpha 0.5, diff (1.5, 0) gives c (0.5, 0) and
        // diffEnd (3, 1.5) gives b (2, -0.5).
        PointF[] controlPoints = new PointF[4];
        int offsetStart = (element - 1 < 0)?0:element - 1;
        int offsetA = element;
        int offsetB = element + 1;
        int offsetEnd = (element + 2 > points.length - 1)?offsetB:element + 2;
        PointF a = points[offsetA];
        PointF d = points[offsetB];
        PointF diff = new PointF(
                alpha * (points[offsetB].getX() - points[offsetStart].getX()),
                alpha * (points[offsetB].getY() - points[offsetStart].getY()));
        PointF diffEnd = new PointF(
                alpha * (points[offsetEnd].getX() - points[offsetA].getX()),
                alpha * (points[offsetEnd].getY() - points[offsetA].getY()));
        PointF c = new PointF((diff.getX() + 3f * a.getX()) / 3f, (diff.getY() + 3f * a.getY()) / 3f);
        PointF b = new PointF((3f * d.getX() - diffEnd.getX()) / 3f, (3f * d.getY() - diffEnd.getY()) / 3f);
        controlPoints[0] = a;
        controlPoints[1] = c;
        controlPoints[2] = b;
        controlPoints[3] = d;
        return controlPoints;
    }
    public static PointF[] catmullRomToBezier(PointF[] points, boolean closed, float tension)
    {
        // An open list of n points has n - 1 spans and a closed one has n. Spans share end points,
        // so 3 slots per span plus 1 suffice: 3 open points give 7 and 3 closed points give 10.
        int bezierSegmentsCount = points.length - 1 + (closed?1:0);
        PointF[] bezierPoints = new PointF[bezierSegmentsCount * 3 + 1];
        PointF[] controlPoints = null;
        if (closed)
        {
            // For a closed curve the list is padded to [last, p0 ... pn-1, p0, p1], so every span
            // has real neighbours and the curve wraps back to p0. Span i then uses padded index i
            // + 1.
            controlPoints = new PointF[points.length + 3];
            System.arraycopy(points, 0, controlPoints, 1, points.length);
            controlPoints[0] = points[points.length - 1];
            controlPoints[points.length + 1] = controlPoints[1];
            controlPoints[points.length + 2] = controlPoints[2];
        }
        else
        {
            controlPoints = points;
        }
        for (int i = 0; i < bezierSegmentsCount; i++)
        {
            PointF[] b = cubicSegment(controlPoints, closed?i + 1:i, tension);
            bezierPoints[i * 3] = b[0];
            bezierPoints[i * 3 + 1] = b[1];
            bezierPoints[i * 3 + 2] = b[2];
            // Each span writes its end point at i*3+3, and the next span overwrites that slot with
            // the same point as its start.
            bezierPoints[i * 3 + 3] = b[3];
        }
        return bezierPoints;
    }
    public static GeometryList fromSegmentTypes(PointF[] geometryPoints, int[] segTypes, boolean isClosed)
    {
        // segTypes runs parallel to geometryPoints and needs at least as many entries. Type 0
        // begins a new point set, 1 makes a polygon run, 3 makes a Bezier run, and addSegment
        // drops any other type. The first point must exist, because it becomes the start of the
        // path.
        GeometryList geometry = new GeometryList();
        PathContent path = new PathContent(geometryPoints[0]);
        geometry.addChild(path);
        path.setClosed(isClosed);
        ArrayList pointSet = null;
        int lastType = 0;
        for (int i = 0; i < geometryPoints.length; i++)
        {
            // When the type changes after a non-zero type, the finished run is flushed and a new
            // one starts with the previous point so that the runs join. For types [0, 1, 1, 3, 3]
            // this emits a polygon p0-p2 and then a Bezier p2-p4.
            if (lastType != 0 && lastType != segTypes[i])
            {
                {
                    // The one-element array lets addSegment work on path through path[0].
                    PathContent[] tempPath = new PathContent[]{ path };
                    addSegment(tempPath, pointSet, lastType);
                    path = tempPath[0];
                }
                pointSet = new ArrayList();
                if (i > 0)
                    CollectionUtils.addAndGetIndex(pointSet, geometryPoints[i - 1]);
            }
            // A type-0 point discards any set started just above, so it is not joined to the
            // previous run.
            if (segTypes[i] == 0)
                pointSet = new ArrayList();
            if (pointSet != null)
                CollectionUtils.addAndGetIndex(pointSet, geometryPoints[i]);
            lastType = segTypes[i];
            // The last point flushes whatever run is still open.
            if (i == geometryPoints.length - 1)
            {
                {
                    PathContent[] tempPath1 = new PathContent[]{ path };
                    addSegment(tempPath1, pointSet, lastType);
                    path = tempPath1[0];
                }
            }
        }
        return geometry;
    }
    private static void addSegment(PathContent[] path, ArrayList pointSet, int lastType)
    {
        // A null set adds nothing; the set stays null until a type-0 point or a type change starts
        // one.
        if (pointSet != null)
            switch (lastType)
            {
                case 1:
                {
                    path[0].addPolygon((PointF[])CollectionUtils.toTypedArray(pointSet, PointF.class));
                    break;
                }
                case 3:
                {
                    path[0].addBezier((PointF[])CollectionUtils.toTypedArray(pointSet, PointF.class));
                    break;
                }
                default:
                    break;
            }
    }
}
