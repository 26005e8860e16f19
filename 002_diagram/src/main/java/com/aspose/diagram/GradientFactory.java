package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.pdf.DrawColor;
import com.aspose.diagram.pdf.GradientStop;
import com.aspose.diagram.pdf.Handle;
import com.aspose.diagram.pdf.LinearGradientBrush;

/**
 * Builds the gradient brushes of a shape's fill: the stops of a Gradient Properties fill, and the
 * two-colour gradient fill patterns 25 to 40 (foreground colour to background colour). The brushes
 * are linear; a corner or centre gradient runs along the diagonal from that corner or out from the
 * centre both ways, rotated by the brush transform about the centre of the fill bounds.
 */
class GradientFactory {
    private GradientFactory() {
    }

    /**
     * A linear brush through the stops of the fill's gradient (position 0..1, colour with its
     * transparency), along the gradient angle in degrees.
     */
    static Handle createGradient(FillStyle fillStyle, ShapeView view) throws Exception {
        GradientFill gradient = fillStyle.getGradient();
        GradientStopCollection stops = gradient.getGradientStops();
        ColorEntryCollection colors = view.getDiagramColors();
        GradientStop[] segments = new GradientStop[stops.getCount()];
        for (int i = 0; i < segments.length; i++) {
            com.aspose.diagram.GradientStop stop = stops.get(i);
            DrawColor color = DrawColor.fromColor(DiagramUtils.parseColor(stop.getColor().getValue(), colors));
            double transparency = stop.getTransparency().isDefault() ? 0 : stop.getTransparency().getValue();
            int alpha = (int) Math.round((1 - Math.max(0, Math.min(1, transparency))) * 255);
            double position = stop.getPosition().isDefault() ? (segments.length == 1 ? 0 : (double) i / (segments.length - 1)) : stop.getPosition().getValue();
            segments[i] = new GradientStop(new DrawColor(alpha, color), (float) Math.max(0, Math.min(1, position)));
        }
        LinearGradientBrush brush = new LinearGradientBrush(fillStyle.getTransform(), segments[0].getColor(), segments[segments.length - 1].getColor());
        brush.setSegments(segments);
        double angle = gradient.getGradientAngle().isDefault() ? 0 : Math.toDegrees(gradient.getGradientAngle().getValue());
        rotate(brush, fillStyle.getTransform(), (float) angle);
        return brush;
    }

    /**
     * Patterns 25 to 30: left to right, centre out horizontally, right to left, top to bottom,
     * centre out vertically, bottom to top.
     */
    static Handle createFillPaint(FillStyle fillStyle, ShapeView view, boolean fill) throws Exception {
        switch (fillStyle.getPattern()) {
            case 26:
                return build(fillStyle, 0, true);
            case 27:
                return build(fillStyle, 180, false);
            case 28:
                return build(fillStyle, 90, false);
            case 29:
                return build(fillStyle, 90, true);
            case 30:
                return build(fillStyle, 270, false);
            default:
                return build(fillStyle, 0, false);
        }
    }

    /**
     * Patterns 31 to 35: from the upper left, upper right, lower left or lower right corner, or
     * out from the centre.
     */
    static Handle createRectGradient(FillStyle fillStyle, ShapeView view, boolean fill) throws Exception {
        return corner(fillStyle, fillStyle.getPattern() - 31);
    }

    /**
     * Patterns 36 to 40: the radial forms of 31 to 35, with the same corners and centre.
     */
    static Handle createGradientFill(FillStyle fillStyle, ShapeView view, boolean fill) throws Exception {
        return corner(fillStyle, fillStyle.getPattern() - 36);
    }

    private static Handle corner(FillStyle fillStyle, int corner) {
        switch (corner) {
            case 0:
                return build(fillStyle, 45, false);
            case 1:
                return build(fillStyle, 135, false);
            case 2:
                return build(fillStyle, 315, false);
            case 3:
                return build(fillStyle, 225, false);
            default:
                return build(fillStyle, 45, true);
        }
    }

    /**
     * The foreground colour at the start and the background colour at the end; a centred
     * gradient has the background colour in the middle and the foreground colour at both ends.
     */
    private static Handle build(FillStyle fillStyle, float angle, boolean centred) {
        DrawColor start = DrawColor.fromColor(fillStyle.getForegroundColor());
        DrawColor end = DrawColor.fromColor(fillStyle.getBackgroundColor());
        LinearGradientBrush brush = new LinearGradientBrush(fillStyle.getTransform(), start, end);
        if (centred) {
            brush.setSegments(new GradientStop[] { new GradientStop(start, 0f), new GradientStop(end, 0.5f), new GradientStop(start, 1f) });
        }
        rotate(brush, fillStyle.getTransform(), angle);
        return brush;
    }

    private static void rotate(LinearGradientBrush brush, RectangleF bounds, float angle) {
        if (angle != 0) {
            PointF center = new PointF(bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2);
            brush.getTransform().rotateAt(angle, center);
        }
    }
}
