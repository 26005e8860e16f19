package com.aspose.diagram.paint;

import com.aspose.diagram.Color;
import com.aspose.diagram.graphics.RectangleF;

import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.geom.Point2D;

/**
 * Makes the Java 2D paints of the fills that have no paint of their own.
 */
public class PaintProvider
{
    private static final PaintProvider INSTANCE = new PaintProvider();

    private final GradientPainter gradientPainter = new GradientPainter();

    public static PaintProvider getInstance()
    {
        return INSTANCE;
    }

    public GradientPainter getGradientPainter()
    {
        return gradientPainter;
    }

    /**
     * Paints a linear gradient brush across its bounds: along its angle (degrees, 0 runs left to
     * right) through the bounds' centre, from the start to the end colour, or through the stops
     * of its colour blend; a swapped brush runs the other way.
     */
    public static class GradientPainter
    {
        public Paint createPaint(FillBrush brush)
        {
            RectangleF bounds = brush.getBounds();
            double angle = Math.toRadians(brush.getAngle() != null ? brush.getAngle().floatValue() : 0f);
            double dx = Math.cos(angle);
            double dy = Math.sin(angle);
            double half = (Math.abs(bounds.getWidth() * dx) + Math.abs(bounds.getHeight() * dy)) / 2;
            if (half == 0)
            {
                half = 0.5;
            }
            double cx = bounds.getX() + bounds.getWidth() / 2.0;
            double cy = bounds.getY() + bounds.getHeight() / 2.0;
            Point2D start = new Point2D.Double(cx - dx * half, cy - dy * half);
            Point2D end = new Point2D.Double(cx + dx * half, cy + dy * half);
            if (brush.isSwapped())
            {
                Point2D t = start;
                start = end;
                end = t;
            }

            Color[] colors;
            float[] positions;
            ColorBlend blend = brush.getColorBlend();
            if (blend != null && blend.getColors().length > 1 && blend.getPositions() != null
                && blend.getPositions().length == blend.getColors().length)
            {
                colors = blend.getColors();
                positions = blend.getPositions();
            }
            else
            {
                colors = new Color[] { brush.getStartColor(), brush.getEndColor() };
                positions = new float[] { 0f, 1f };
            }

            // stops must rise strictly; a stop at or before the one before it is dropped
            java.util.ArrayList<java.awt.Color> stopList = new java.util.ArrayList<java.awt.Color>();
            java.util.ArrayList<Float> fractionList = new java.util.ArrayList<Float>();
            for (int i = 0; i < colors.length; i++)
            {
                float f = Math.max(0f, Math.min(1f, positions[i]));
                if (fractionList.isEmpty() || f > fractionList.get(fractionList.size() - 1))
                {
                    fractionList.add(f);
                    stopList.add(colors[i].toAwtColor());
                }
            }
            if (stopList.size() < 2)
            {
                return stopList.get(0);
            }
            java.awt.Color[] stops = stopList.toArray(new java.awt.Color[0]);
            float[] fractions = new float[fractionList.size()];
            for (int i = 0; i < fractions.length; i++)
            {
                fractions[i] = fractionList.get(i);
            }
            return new LinearGradientPaint(start, end, fractions, stops, MultipleGradientPaint.CycleMethod.NO_CYCLE);
        }
    }
}
