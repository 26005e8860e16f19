/*
 * Measures how far a drawing sequence reaches instead of drawing it: each drawing call is turned
 * into points that widen the shared BoundsCalculator, which getBounds hands back once the sequence
 * has been played through. Boxes add two opposite corners, and line and polygon calls add the
 * points they are given, with lineTo also adding the current point. Arcs, pies and filled arcs add
 * their end points plus the ellipse's axis extremes that the sweep crosses, and text adds the four
 * corners of its transformed layout box. Pen, text metrics, current point and transforms all come
 * from the WmfWriter context, so each call measures with the state that context holds at that
 * moment.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.paint.Transform2D;

/// <summary>
/// Измеритель границ графической последовательности 
/// </summary>
public class BoundsRenderer extends BaseRenderer
{
    /**
     * Built from the same context as this renderer, so its transformed includes use the transform
     * the drawing calls see.
     */
    private final BoundsCalculator bounds;


    public BoundsRenderer(WmfWriter context)
    {
        super(context);
        bounds = new BoundsCalculator(context);
    }

    /**
     * Text has no pen padding; its extent comes from the measured and transformed layout box in
     * showText.
     */
    @Override
    public void drawText(PointF p, java.lang.String text)
    {
        showText(p, text);
    }

    /**
     * Only p1 is added, padded by half the pen width; the color plays no part in the extent.
     */
    @Override
    public void drawLine(PointF p1, Color color) throws Exception {
        float lineindent = lineWidth();

        bounds.includePoint(p1, lineindent);
    }

    /**
     * Adds the segment from the context's current point to pt, so the current point must already
     * hold the segment's start when this is called.
     */
    @Override
    public void lineTo(PointF pt) throws Exception {
        float lineindent = lineWidth();

        bounds.includeTransformedPoints(new PointF[] { getCurrentPoint(), pt }, lineindent);
    }

    @Override
    public void drawRect(RectangleF rect) throws Exception {
        strokeBox(rect);
    }

    /**
     * A fill is measured like a stroked box, so it is also padded by half the pen width.
     */
    @Override
    public void fillRect(RectangleF rect) throws Exception {
        strokeBox(rect);
    }

    @Override
    public void drawPolyline(PointF[] pts) throws Exception {
        float lineindent = lineWidth();

        bounds.includeTransformedPoints(pts, lineindent);
    }

    @Override
    public void drawPolygon(PointF[] pts) throws Exception {
        float lineindent = lineWidth();

        bounds.includeTransformedPoints(pts, lineindent);
    }

    /**
     * Every ring of every polygon is added with the same pen padding.
     */
    @Override
    public void fillPolyPolygon(PointF[][] polygons) throws Exception {


        bounds.includePointGroups(polygons, lineWidth());
    }

    /**
     * drawArc, drawPie and fillArc share strokeQuarters, so a pie or filled arc is measured by its
     * arc only; the wedge's centre point is not added.
     */
    @Override
    public void drawArc(RectangleF rect, PointF start, PointF end) throws Exception {
        strokeQuarters(rect, start, end);
    }

    @Override
    public void drawEllipse(RectangleF rect) throws Exception {
        strokeBox(rect);
    }

    @Override
    public void drawPie(RectangleF rectangle, PointF start, PointF end) throws Exception {
        strokeQuarters(rectangle, start, end);
    }

    @Override
    public void fillArc(RectangleF rectangle, PointF start, PointF end) throws Exception {
        strokeQuarters(rectangle, start, end);
    }

    @Override
    public void drawImageRect(RectangleF rect, PointF size) throws Exception {
        strokeBox(rect);
    }

    /**
     * Only imageRect is measured; rect does not affect the bounds.
     */
    @Override
    public void drawImageInRect(RectangleF rect, RectangleF imageRect, byte[] imageData) throws Exception {
        strokeBox(imageRect);
    }

    /**
     * Builds the text's layout box at its anchor, lets the context place and orient it, then adds
     * its four corners. For example, a measured width of 40 with character spacing 2 and the text
     * "abc" gives a box 40 + 2 * 3 = 46 wide.
     */
    private void showText(PointF location, java.lang.String text) {
        PointF p = (location);

        // Initialize the bounds of the the source text layout object
        RectangleF srcBounds = new RectangleF(p, getContext().measureText(text));

        // Widen the bounds by the extra spacing of every character
        srcBounds.setWidth(srcBounds.getWidth() + getContext().getCharSpacing() * text.length());

        // Convert the bounds to the device coordinate space
        PointF[] transformedPoint = new PointF[] { p };

        // The anchor is passed inside a one-element array, and the next step reads the box's
        // location back from that array's only element.
        Transform2D transform = getContext().getTextTransform(transformedPoint, srcBounds.getSize(), getContext().getTextAlignment());

        // rebuild adjusted rectangle
        srcBounds.setLocation(transformedPoint[0]);

        // Corners of the adjusted rectangle, transformed in place
        PointF[] corners = new PointF[] {
                new PointF(srcBounds.getX(), srcBounds.getY()),
                new PointF(srcBounds.getX() + srcBounds.getWidth(), srcBounds.getY()),
                new PointF(srcBounds.getX(), srcBounds.getY() + srcBounds.getHeight()),
                new PointF(srcBounds.getX() + srcBounds.getWidth(), srcBounds.getY() + srcBounds.getHeight()) };

        // All four corners are transformed because under rotation or skew any corner can be the
        // outermost one.
        transform.transformPoints(corners);

        // Zero padding, since text extent does not depend on the pen.
        bounds.includePoints(corners, 0f);
    }

    /**
     * Uses only the top-left and bottom-right corners, each transformed and padded by half the pen
     * width.
     */
    private void strokeBox(RectangleF rect) throws Exception {
        float lineindent = lineWidth();

        PointF startPoint = new PointF(rect.getX(), rect.getY());
        PointF endPoint = new PointF(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());

        PointF[] pts = new PointF[] { startPoint, endPoint };
        bounds.includeTransformedPoints(pts, lineindent);
    }

    /**
     * Adds the arc's end points, then the axis extremes of the bounding ellipse that the arc
     * passes. For example, with rect (0, 0, 100, 50) the centre is (50, 25); start (100, 25)
     * becomes (50, 0), which is quadrant 1, and end (50, 0) becomes (0, -25), which is quadrant 2,
     * so only the top extreme (50, 0) is added.
     */
    private void strokeQuarters(RectangleF rect, PointF start, PointF end) throws Exception {

        float lineindent = lineWidth();

        PointF[] pts = new PointF[] { start, end };
        // The end points must be added here, before the steps below shift the same start and end
        // objects in place to be relative to the centre.
        bounds.includeTransformedPoints(pts, lineindent);

        PointF ptTopLeft = new PointF(rect.getX(), rect.getY());
        PointF ptBottomRight = new PointF(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
        // The centre and the two corners give the four axis extremes: right (maxX, cy), bottom
        // (cx, maxY), left (minX, cy) and top (cx, minY).
        PointF ptCenter = new PointF(
               (ptTopLeft.getX() + ptBottomRight.getX()) / 2f, (ptTopLeft.getY() + ptBottomRight.getY()) / 2f);

        // Make start and end relative to the centre
        start.setX(start.getX() - ptCenter.getX());
        start.setY(start.getY() - ptCenter.getY());
        end.setX(end.getX() - ptCenter.getX());
        end.setY(end.getY() - ptCenter.getY());

        // The quadrants run right, top, left, bottom as numbered 1 to 4, with y growing downward.
        // Each case below adds the extremes met when sweeping from the start quadrant to the end
        // quadrant in that order.
        int startQuarter = quadrantOf(start);
        int endQuarter = quadrantOf(end);

        // Include the axis extremes of the ellipse that the arc passes through
        switch (startQuarter) {
        case 1:
            switch (endQuarter) {
            case 1:
                // In quadrant 1 the sweep moves left and up. An end that is further on in both x
                // and y means the arc stays inside the quadrant and crosses no extreme; otherwise
                // it wraps all the way round and passes all four.
                if (end.getX() < start.getX() && end.getY() < start.getY()) {
                    break;
                }
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                break;

            case 2:
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                break;

            case 3:
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                break;

            case 4:
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                break;

            default:
                throw new IllegalStateException("Unknown quarter.");
            }
            break;

        case 2:
            switch (endQuarter) {
            case 1:
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                break;

            case 2:
                // In quadrant 2 the sweep moves left and down, so this test finds an arc that
                // stays inside the quadrant.
                if (end.getX() < start.getX() && end.getY() > start.getY()) {
                    break;
                }
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                break;

            case 3:
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                break;

            case 4:
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                break;

            default:
                throw new IllegalStateException("Unknown quarter.");
            }
            break;
        case 3:
            switch (endQuarter) {
            case 1:
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                break;

            case 2:
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                break;

            case 3:
                // In quadrant 3 the sweep moves right and down, so an end further on in both
                // directions keeps the arc inside the quadrant.
                if (end.getX() > start.getX() && end.getY() > start.getY()) {
                    break;
                }
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                break;

            case 4:
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                break;
            default:
                throw new IllegalStateException("Unknown quarter.");
            }
            break;

        case 4:
            switch (endQuarter) {
            case 1:
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                break;
            case 2:
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                break;

            case 3:
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                break;

            case 4:
                // In quadrant 4 the sweep moves right and up, so this test finds an arc that stays
                // inside the quadrant.
                if (end.getX() > start.getX() && end.getY() < start.getY()) {
                    break;
                }
                bounds.includePoint(new PointF(ptCenter.getX(), ptBottomRight.getY()), lineindent);
                bounds.includePoint(new PointF(ptTopLeft.getX(), ptCenter.getY()), lineindent);
                bounds.includePoint(new PointF(ptCenter.getX(), ptTopLeft.getY()), lineindent);
                bounds.includePoint(new PointF(ptBottomRight.getX(), ptCenter.getY()), lineindent);
                break;

            default:
                throw new IllegalStateException("Unknown quarter.");
            }
            break;
        default:
            throw new IllegalStateException("Unknown quarter.");
        }
    }

    /**
     * Quadrant of a centre-relative point. Points on an axis fall to one side: (5, 0) is 1, (0, -5)
     * is 2, (-5, 0) is 3, (0, 5) is 4, and (0, 0) is 4.
     */
    private static int quadrantOf(PointF point) {
        if (point.getX() > 0f && point.getY() <= 0f) {
            return 1;
        }

        if (point.getX() <= 0f && point.getY() < 0f) {
            return 2;
        }

        if (point.getX() < 0f && point.getY() >= 0f) {
            return 3;
        }

        return 4;
    }

    /**
     * Half the pen width, because a stroke reaches that far beyond its path on each side; a pen of
     * width 3 gives 1.5, and no pen gives 0.
     */
    private float lineWidth() throws Exception {
        float lineindent = 0f;

        if (getContext().getPen() != null) {
            lineindent = getContext().getPen().getWidth() / 2f;
        }

        return lineindent;
    }

    /**
     * Holds the accumulated extent only after the drawing calls have been made through this
     * renderer.
     */
    public BoundsCalculator getBounds()
    {
        return bounds;
    }
	
}
