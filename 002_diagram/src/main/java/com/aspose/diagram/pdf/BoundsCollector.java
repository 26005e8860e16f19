package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

/**
 * Canvas that draws nothing and measures what a metafile playback draws: every point is mapped
 * by the renderer's current state and widened by half the selected pen's width.
 */
public class BoundsCollector extends PathVisitor {
    private final MetafileRenderer renderer;

    private boolean found;
    private float left;
    private float top;
    private float right;
    private float bottom;

    public BoundsCollector(MetafileRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The device bounds of everything drawn so far; empty when nothing was drawn.
     */
    public RectangleF getBounds() {
        return found ? RectangleF.fromLTRB(left, top, right, bottom) : RectangleF.empty();
    }

    @Override
    public void closeFigure(RectangleF bounds) {
        includeRect(bounds);
    }

    @Override
    public void curveTo(RectangleF bounds, PointF ca, PointF cb) {
        includeArc(bounds, ca, cb);
        includePoints(new PointF[] { new PointF(bounds.getX() + bounds.getWidth() / 2f, bounds.getY() + bounds.getHeight() / 2f) });
    }

    @Override
    public void arcTo(RectangleF bounds, PointF ca, PointF cb) {
        includeArc(bounds, ca, cb);
    }

    @Override
    public void fillRegion(RectangleF bounds) {
        includeRect(bounds);
    }

    @Override
    public void fillWithBrush(ClipRegion clip, Pen pen, Handle brush) {
        includeRect(clip.getBounds());
    }

    @Override
    public void moveTo(PointF point) {
        includePoints(new PointF[] { renderer.getOrigin(), point });
    }

    @Override
    public void cubicTo(RectangleF bounds, PointF ca, PointF cb) {
        includeArc(bounds, ca, cb);
    }

    @Override
    public void polyline(PointF[] points) {
        includePoints(points.clone());
    }

    @Override
    public void polygon(PointF[] points) {
        includePoints(points.clone());
    }

    @Override
    public void polyPolygon(PointF[][] points) {
        for (PointF[] polygon : points) {
            includePoints(polygon.clone());
        }
    }

    @Override
    public void strokeRegion(RectangleF bounds) {
        includeRect(bounds);
    }

    @Override
    public void drawBitmap(RectangleF matrix, PointF source) {
        includeRect(matrix);
    }

    @Override
    public void drawText(PointF pos, DrawColor color) {
        includePoints(new PointF[] { pos });
    }

    /**
     * The callers pass the source rectangle first and the destination second.
     */
    @Override
    public void drawImageData(RectangleF source, RectangleF bound, byte[] data) {
        includeRect(bound);
    }

    @Override
    public void drawString(PointF pos, String text) {
        includePoints(new PointF[] { pos });
    }

    @Override
    public void clipRegion(RectangleF matrix) {
        includeRect(matrix);
    }

    @Override
    public void setAntialias(boolean enabled) {
    }

    private void includeRect(RectangleF rect) {
        includePoints(new PointF[] { new PointF(rect.getX(), rect.getY()),
                new PointF(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()) });
    }

    /**
     * The elliptical arc in rect from the radial through start to the radial through end,
     * counter-clockwise as drawn, sampled every few degrees.
     */
    private void includeArc(RectangleF rect, PointF start, PointF end) {
        float cx = rect.getX() + rect.getWidth() / 2f;
        float cy = rect.getY() + rect.getHeight() / 2f;
        float rx = rect.getWidth() / 2f;
        float ry = rect.getHeight() / 2f;
        double a0 = Math.atan2(start.getY() - cy, start.getX() - cx);
        double a1 = Math.atan2(end.getY() - cy, end.getX() - cx);
        // counter-clockwise on a y-down device is a falling angle
        double sweep = a0 - a1;
        if (sweep <= 0) {
            sweep += 2 * Math.PI;
        }
        int steps = 64;
        PointF[] points = new PointF[steps + 1];
        for (int i = 0; i <= steps; i++) {
            double a = a0 - sweep * i / steps;
            points[i] = new PointF(cx + rx * Math.cos(a), cy + ry * Math.sin(a));
        }
        includePoints(points);
    }

    /**
     * Maps the logical points in place and widens the bounds by half the pen width.
     */
    private void includePoints(PointF[] points) {
        renderer.getState().getMatrix().transformPoints(points);
        PathRecord pen = renderer.getState().getPen();
        float margin = pen == null || pen.getStyle() == 5 ? 0f
                : Math.abs(pen.getWidth() * renderer.getState().getMatrix().getScaleX()) / 2f;
        for (PointF point : points) {
            include(point.getX() - margin, point.getY() - margin);
            include(point.getX() + margin, point.getY() + margin);
        }
    }

    private void include(float x, float y) {
        if (!found) {
            left = right = x;
            top = bottom = y;
            found = true;
            return;
        }
        left = Math.min(left, x);
        top = Math.min(top, y);
        right = Math.max(right, x);
        bottom = Math.max(bottom, y);
    }
}
