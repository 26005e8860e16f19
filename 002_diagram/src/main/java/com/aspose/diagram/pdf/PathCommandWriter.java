/*
 * Turns path visits into PDF path operators written to a ContentStream: "m" to move, "l" for
 * lines, "c" for cubic curves and "h" to close. visitPath must come before a path's segments,
 * because it sets pendingMove so that the first point written starts with a move. Later points
 * continue from currentPoint, which lineTo uses to split a segment into steps. endPath writes "h"
 * only for a closed path after at least one point was written.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;

public class PathCommandWriter extends ShapeVisitor
{
    private final ContentStream output;
    /**
     * True from visitPath until the first point of that path is written.
     */
    private boolean pendingMove;
    /**
     * The last point written; lineTo interpolates from it, and visitPath does not reset it.
     */
    private PointF currentPoint = new PointF(0.0F, 0.0F);

    public PathCommandWriter(ContentStream output)
    {
        this.output = output;
    }

    @Override
    public void visitPath(PathContent path)
    {
        this.pendingMove = true;
    }

    @Override
    public void endPath(PathContent path) throws Exception
    {
        if (!this.pendingMove && path.isClosed())
            this.output.writeOperator("h");

    }

    @Override
    public void visitPolyPath(PolyPath polyline) throws Exception
    {
        if (polyline.getPoints().size() <= 0)
            return;

        // When a move is pending, index 0 is used for the move, so point 0 is not drawn again;
        // with no move pending, every point, point 0 included, becomes a line.
        for (int index = 0; index < polyline.getPoints().size(); ++index)
        {
            if (this.pendingMove)
            {
                this.moveTo((PointF)polyline.getPoints().get(0));
                this.pendingMove = false;
            }
            else
            {
                this.lineTo((PointF)polyline.getPoints().get(index));
            }
        }

    }

    @Override
    public void visitBezier(BezierPath bezier) throws Exception
    {
        // Curve coordinates are multiplied by 72 before writing, while polyline points are written
        // as given. The curve start becomes either a move or a line from the previous segment.
        if (this.pendingMove)
        {
            this.moveTo(new PointF(bezier.getCurve().getStart().getX() * 72.0F,
                    bezier.getCurve().getStart().getY() * 72.0F));
            this.pendingMove = false;
        }
        else
        {
            this.lineTo(new PointF(bezier.getCurve().getStart().getX() * 72.0F,
                    bezier.getCurve().getStart().getY() * 72.0F));
        }

        this.curveTo(new PointF[]{
                new PointF(bezier.getCurve().getControl1().getX() * 72.0F,
                        bezier.getCurve().getControl1().getY() * 72.0F),
                new PointF(bezier.getCurve().getControl2().getX() * 72.0F,
                        bezier.getCurve().getControl2().getY() * 72.0F),
                new PointF(bezier.getCurve().getEnd().getX() * 72.0F,
                        bezier.getCurve().getEnd().getY() * 72.0F)});
    }

    private void moveTo(PointF point) throws Exception
    {
        this.output.writePoint(point);
        this.output.writeToken(" m ");
        this.currentPoint = point;
    }

    // Writes the segment in equal steps; more than 30 steps fall back to a single one.
    private void lineTo(PointF point) throws Exception
    {
        // If tileCount returns zero or less, the loop writes nothing, yet currentPoint still moves
        // to the target.
        int steps = ContentStreamWriter.tileCount(point.getX(), point.getY());
        if (steps > 30)
            steps = 1;

        // For example, from (0, 0) to point (100, 50) with 2 steps writes "50 25 l" then "100 50 l".
        float startX = this.currentPoint.getX();
        float startY = this.currentPoint.getY();

        for (int step = 0; step < steps; ++step)
        {
            float fraction = (float)(step + 1) / (float)steps;
            // The last step writes the target exactly, so float rounding in the interpolation
            // cannot shift the end point.
            String x = ContentStreamWriter.formatFloat(step == steps - 1
                    ? point.getX() : startX + (point.getX() - startX) * fraction);
            String y = ContentStreamWriter.formatFloat(step == steps - 1
                    ? point.getY() : startY + (point.getY() - startY) * fraction);
            this.output.writeOperator(x);
            this.output.writeOperator(y);
            this.output.writeToken("l ");
        }
        this.currentPoint = point;
    }

    private void curveTo(PointF[] points) throws Exception
    {
        for (int index = 0; index < points.length; ++index)
        {
            this.output.writePoint(points[index]);
            if (index < points.length - 1)
                this.output.writeToken(" ");
        }

        this.output.writeToken(" c ");
        this.currentPoint = points[points.length - 1];
    }
}
