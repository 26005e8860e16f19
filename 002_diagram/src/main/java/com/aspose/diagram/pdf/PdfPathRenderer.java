package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.CollectionUtils;

/**
 * Turns a shape's geometry into a PathBuilder during a visit. visitGeometry creates a new builder
 * with the geometry's fill mode, each path starts a new figure, polylines and Bézier curves are
 * added to it, and a closed path is closed when it ends. getWriter returns the builder after the
 * visit. It is null until the first visitGeometry call, and each new geometry replaces the builder
 * from before.
 */
public class PdfPathRenderer extends ShapeVisitor
{

    private com.aspose.diagram.paint.PathBuilder writer;

    @Override
    public void visitGeometry(GeometryList geometry)
    {
        // The previous builder is dropped here, so a caller that handles several geometries must
        // read getWriter before the next one is visited.
        writer = new com.aspose.diagram.paint.PathBuilder(geometry.getFillMode());
    }

    @Override
    public void visitPath(PathContent path)
    {
        // Each path starts a figure of its own; the paths before it stay in the builder.
        writer.getPath().begin();
    }

    @Override
    public void endPath(PathContent path)
    {
        // An open path is left unclosed, so its last point is not joined back to its first.
        if (path.isClosed())
            writer.closeFigure();
    }

    @Override
    public void visitPolyPath(PolyPath polyline)
    {
        // The polyline points are passed through with no scaling, unlike the Bézier points below.
        com.aspose.diagram.graphics.PointF[] points = com.aspose.diagram.runtime.system.TypeCast.cast(CollectionUtils.toTypedArray(polyline.getPoints(), com.aspose.diagram.graphics.PointF.class), com.aspose.diagram.graphics.PointF[].class);
        writer.addPolyline(points);
    }

    @Override
    public void visitBezier(BezierPath curve)
    {
        // Each Bézier coordinate is multiplied by 72, so a point at (1, 0.5) is added as (72, 36).
        com.aspose.diagram.graphics.PointF start = new com.aspose.diagram.graphics.PointF(curve.getCurve().getStart().getX() * 72.0f, curve.getCurve().getStart().getY() * 72.0f);
        com.aspose.diagram.graphics.PointF control1 = new com.aspose.diagram.graphics.PointF(curve.getCurve().getControl1().getX() * 72.0f, curve.getCurve().getControl1().getY() * 72.0f);
        com.aspose.diagram.graphics.PointF control2 = new com.aspose.diagram.graphics.PointF(curve.getCurve().getControl2().getX() * 72.0f, curve.getCurve().getControl2().getY() * 72.0f);
        com.aspose.diagram.graphics.PointF end = new com.aspose.diagram.graphics.PointF(curve.getCurve().getEnd().getX() * 72.0f, curve.getCurve().getEnd().getY() * 72.0f);
        writer.addCubicCurve(start, control1, control2, end);
    }

    public com.aspose.diagram.paint.PathBuilder getWriter()
    {
        return writer;
    }
}
