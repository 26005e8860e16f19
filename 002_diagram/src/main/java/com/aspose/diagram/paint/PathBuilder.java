package com.aspose.diagram.paint;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.GeometryBase;

import java.awt.geom.CubicCurve2D;

/**
 * Provides a mutable path object.
 */
public class PathBuilder extends GeometryBase {
    private PathRecorder path;

    /**
     * Creates an empty path object.
     */
    public PathBuilder() {
        // Delegates with fill rule 0, so an empty builder fills with the even-odd rule.
        this(0);
    }

    /**
     * Creates a path object wrapping the specified path.
     * 
     * @param path
     *            Underlying path.
     */
    public PathBuilder(PathRecorder path) {
        super(path);
        // Holds the given recorder itself, not a copy, so edits made through this builder appear
        // in that recorder, and the reverse.
        this.path = path;
    }

    /**
     * Creates a path object with specified fill rule.
     * 
     * @param fillRule
     *            Fill rule. 0 for even-odd, any other value for non-zero.
     */
    public PathBuilder(int fillRule) {
        this(new PathRecorder());
        setFillRule(fillRule);
    }

    /**
     * Creates a path object with specified path data.
     * 
     * @param points
     *            Array of points.
     * @param types
     *            Array of segment types.
     */
    public PathBuilder(PointF[] points, byte[] types) {
        this(points, types, 0);
    }

    /**
     * Creates a path object with specified path data and fill rule.
     * 
     * @param points
     *            Array of points.
     * @param types
     *            Array of segment types.
     * @param fillRule
     *            Fill rule. 0 for even-odd, any other value for non-zero.
     */
    public PathBuilder(PointF[] points, byte[] types, int fillRule) {
        this(new PathRecorder());
        setFillRule(fillRule);
        readPathData(points, types);
    }

    @Override
    protected Object clone() {
        // The copy wraps the recorder's clone rather than this builder's own recorder.
        return new PathBuilder((PathRecorder) (PathRecorder) getPath().clone());
    }

    /**
     * Gets the underlying path.
     * 
     * @return Underlying path
     */
    public PathRecorder getPath() {
        return path;
    }

    /**
     * Sets fill rule.
     * 
     * @param value
     *            Fill rule. 0 for even-odd, any other value for non-zero.
     */
    public void setFillRule(int value) {
        // Only exactly 0 selects even-odd; any other value, negatives included, selects non-zero.
        if (value == 0) {
            getPath().setFillRule(java.awt.geom.Path2D.WIND_EVEN_ODD);
        } else {
            getPath().setFillRule(java.awt.geom.Path2D.WIND_NON_ZERO);
        }
    }

    /**
     * Gets path data.
     * 
     * @return Path data.
     */
    public PathData getPathData() {
        return getPath().getPathData();
    }

    /**
     * Gets an array of points defining the path segments.
     */
    public PointF[] getPoints() {
        return getPathData().getPoints();
    }

    /**
     * Appends a cubic Bezier curve to the path object.
     * 
     * @param startPoint
     *            Start point.
     * @param controlPoint1
     *            Control point #1.
     * @param controlPoint2
     *            Control point #2.
     * @param endPoint
     *            End point.
     */
    public void addCubicCurve(PointF startPoint, PointF controlPoint1, PointF controlPoint2,
            PointF endPoint) {
        addCubicCurve(startPoint.getX(), startPoint.getY(), controlPoint1.getX(), controlPoint1.getY(),
                controlPoint2.getX(), controlPoint2.getY(), endPoint.getX(), endPoint.getY());
    }

    /**
     * Appends a cubic Bezier curve to the path object.
     */
    public void addCubicCurve(float x1, float y1, float x2, float y2, float x3, float y3, float x4,
            float y4) {
        CubicCurve2D.Float result = new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4,
                y4);
        getPath().addCurve(result);
    }

    /**
     * Appends a polyline to the path. The first point starts a new figure if the path is empty,
     * otherwise it is connected to the current point.
     * 
     * @param polyline
     *            Points of the polyline.
     */
    public void addPolyline(PointF[] polyline) {
        // Null input is rejected, while an empty array leaves the path unchanged.
        if (polyline == null) {
            throw new IllegalArgumentException("points can not be null");
        }
        if (polyline.length == 0) {
            return;
        }
        // On an empty path the first point starts a figure. Otherwise a line joins it to the
        // current point, so consecutive polylines form one connected run.
        if (getPath().isEmpty()) {
            getPath().moveTo(polyline[0].getX(), polyline[0].getY());
        } else {
            getPath().lineTo(polyline[0].getX(), polyline[0].getY());
        }
        for (int i = 1; i < polyline.length; i++) {
            getPath().lineTo(polyline[i].getX(), polyline[i].getY());
        }
    }

    /**
     * Applies specified affine transformation to the path object.
     * 
     * @param matrix
     *            Matrix that specifies a geometric transform to apply to the path.
     */
    public void applyTransform(Transform2D matrix) {
        // A null matrix leaves the path unchanged.
        if (matrix == null) {
            return;
        }
        getPath().transform(matrix.getTransform());
    }

    /**
     * Closes the current figure if the path is not empty.
     */
    public void closeFigure() {
        // Closing is skipped when the path has no data.
        if (!getPath().isEmpty()) {
            getPath().closeFigure();
        }
    }

    /**
     * Removes all data from the path.
     */
    public void reset() {
        getPath().clear();
    }

    /**
     * Builds the path from points and segment types.
     * @param points A list of points of the geometry shape.
     * @param types A list of path segment types in the geometry shape.
     */
    private void readPathData(PointF[] points, byte[] types) {
        getPath().begin();
        // low 3 bits: segment type (0 move, 1 line, 3 cubic); 0x80 closes, 0x20 ends the figure
        if ((types[0] & 7) != 0) {
            getPath().moveTo(points[0].getX(), points[0].getY());
        }
        // Both arrays must be non-empty and of equal length; points[i] pairs with types[i].
        for (int i = 0; i < points.length; ++i) {
            switch (types[i] & 7) {
            case 0:
                getPath().moveTo(points[i].getX(), points[i].getY());
                break;
            case 1:
                getPath().lineTo(points[i].getX(), points[i].getY());
                break;
            // A cubic uses this point and the next two as control, control and end points, so i
            // advances by two more and those points must exist.
            case 3:
                float x1 = points[i].getX();
                float y1 = points[i].getY();
                ++i;
                float x2 = points[i].getX();
                float y2 = points[i].getY();
                ++i;
                float x3 = points[i].getX();
                float y3 = points[i].getY();
                getPath().cubicTo(x1, y1, x2, y2, x3, y3);
                break;
            // Other segment types draw nothing, but their close and end flags are still read.
            default:
                break;
            }
            // After a cubic, i points at its end point, so the flags come from that type. For
            // example, types {0, 3, 3, 3|0x80} move to point 0, curve through points 1 to 3, then
            // close.
            if ((types[i] & 0x80) != 0) {
               getPath().closeFigure();
            }
            if ((types[i] & 0x20) != 0) {
                getPath().endFigure();
            }
        }
    }
}
