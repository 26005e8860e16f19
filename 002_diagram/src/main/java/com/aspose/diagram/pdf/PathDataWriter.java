/*
 * Turns a GeometryList into a path-data string of M, L, C and Z commands by acting as the visitor
 * the list paints into. toPathString resets the buffer, records the list's transform and whether
 * to apply it, then drives the visit. visitPath marks a subpath start, so the next polyline or
 * Bézier opens with a move, and endPath appends Z for closed paths. Each point may be transformed
 * first, then is written as x,y followed by a space.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.codec.StringUtil;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.codec.IntFormatter;

public class PathDataWriter extends ShapeVisitor
{
    /**
     * When true, points are written as they are and scale is ignored; when false, each coordinate
     * is divided by scale.
     */
    private boolean unscaled;
    private float scale;
    private StringBuilder output;
    /**
     * Set by visitPath and cleared by the first point written, so only the first segment of a
     * subpath emits M and the segments after it emit L.
     */
    private boolean subpathStart;
    /**
     * Taken from the geometry list on each toPathString call; a null transform means points are
     * written untransformed whatever applyTransform says.
     */
    private AffineMatrix transform;
    private boolean applyTransform;
    
    public PathDataWriter() {
        this.unscaled = true;
        this.scale = 1.0f;
        this.transform = null;
        this.applyTransform = false;
    }
    
    public PathDataWriter(final boolean unscaled, final float scale) {
        this.unscaled = true;
        this.scale = 1.0f;
        this.transform = null;
        this.applyTransform = false;
        this.unscaled = unscaled;
        this.scale = scale;
    }
    
    public String toPathString(final GeometryList geometryList, final boolean applyTransform) throws Exception {
        // Each call starts a fresh buffer, so text from an earlier call never appears in the
        // result.
        this.output = new StringBuilder();
        this.applyTransform = applyTransform;
        this.transform = geometryList.getTransform();
        geometryList.paint(this);
        return StringUtil.asString(this.output);
    }
    
    @Override
    public void visitPath(PathContent pathContent) {
        this.subpathStart = true;
    }
    
    @Override
    public void endPath(PathContent pathContent) {
        if (pathContent.isClosed()) {
            this.output.append("Z");
        }
    }
    
    @Override
    public void visitPolyPath(PolyPath polyPath) {
        // An empty point list writes nothing and leaves subpathStart set, so the next segment
        // still opens with M.
        if (polyPath.getPoints().size() <= 0) {
            return;
        }
        int i = 0;
        // For example, points (0,0), (1,0), (1,1) at a subpath start give M to the first point and
        // L to the other two; in the middle of a subpath, all three get L.
        if (this.subpathStart) {
            this.moveTo((PointF) polyPath.getPoints().get(i));
            ++i;
            this.subpathStart = false;
        }
        while (i < polyPath.getPoints().size()) {
            this.lineTo((PointF) polyPath.getPoints().get(i));
            ++i;
        }
    }
    
    @Override
    public void visitBezier(BezierPath bezierPath) {
        // Curve coordinates are scaled by 72 (inches to points)
        if (this.subpathStart) {
            // At a subpath start, the curve's start point opens it with M; otherwise an L joins
            // the current point to the curve start. A start at (1, 2) is written from (72, 144).
            this.moveTo(new PointF(bezierPath.getCurve().getStart().getX() * 72.0f, bezierPath.getCurve().getStart().getY() * 72.0f));
            this.subpathStart = false;
        }
        else {
            this.lineTo(new PointF(bezierPath.getCurve().getStart().getX() * 72.0f, bezierPath.getCurve().getStart().getY() * 72.0f));
        }
        // The three C operands are the first control point, the second control point and the end
        // point, in that order.
        this.curveTo(new PointF[] { new PointF(bezierPath.getCurve().getControl1().getX() * 72.0f, bezierPath.getCurve().getControl1().getY() * 72.0f), new PointF(bezierPath.getCurve().getControl2().getX() * 72.0f, bezierPath.getCurve().getControl2().getY() * 72.0f), new PointF(bezierPath.getCurve().getEnd().getX() * 72.0f, bezierPath.getCurve().getEnd().getY() * 72.0f) });
    }
    
    private void moveTo(final PointF point) {
        if (this.transform != null && this.applyTransform) {
            final PointF transformed = this.transform.transform(point);
            this.output.append("M");
            this.writePoint(transformed);
        }
        else {
            this.output.append("M");
            this.writePoint(point);
        }
    }
    
    private void lineTo(final PointF point) {
        if (this.transform != null && this.applyTransform) {
            final PointF transformed = this.transform.transform(point);
            this.output.append("L");
            this.writePoint(transformed);
        }
        else {
            this.output.append("L");
            this.writePoint(point);
        }
    }
    
    private void curveTo(final PointF[] array) {
        this.output.append("C");
        if (this.transform != null && this.applyTransform) {
            final PointF[] array2 = new PointF[array.length];
            for (int i = 0; i < array2.length; ++i) {
                array2[i] = new PointF(array[i].getX(), array[i].getY());
            }
            // The return value is ignored and the points are read back from array2, so transform
            // must change its argument in place; copying first leaves the caller's array as it was
            // built.
            this.transform.transform(array2);
            for (int j = 0; j < array2.length; ++j) {
                this.writePoint(array2[j]);
            }
        }
        else {
            for (int k = 0; k < array.length; ++k) {
                this.writePoint(array[k]);
            }
        }
    }
    
    private void writePoint(final PointF point) {
        // Example: with unscaled false and scale 2, the point (10, 4) is written as the formatted
        // values 5 and 2, joined by a comma and followed by a space.
        if (!this.unscaled) {
            this.output.append(IntFormatter.formatFloat(point.getX() / this.scale));
            this.output.append(",");
            this.output.append(IntFormatter.formatFloat(point.getY() / this.scale));
            this.output.append(" ");
        }
        else {
            this.output.append(IntFormatter.formatFloat(point.getX()));
            this.output.append(",");
            this.output.append(IntFormatter.formatFloat(point.getY()));
            this.output.append(" ");
        }
    }
}
