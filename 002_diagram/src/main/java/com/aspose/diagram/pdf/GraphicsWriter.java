/*
 * Turns pens, brushes and images into PDF content-stream operators for one page. Every write
 * method emits to the shared ContentStream. Color, line and graphics-state changes go through
 * graphicsState.getResources(), and patterns and image XObjects come from the PageResources given
 * at construction. writeStroke first reuses writeFill for the stroke color, then sets width, join,
 * cap, an optional miter limit and the dash pattern, in that order. Dash arrays come from fixed
 * presets or from the pen, are scaled to the pen width, and are written with the d operator.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.internal.system.ArrayHelper;
import com.aspose.diagram.graphics.RectangleF;

public class GraphicsWriter
{
    private final RenderContext graphicsState;
    private final ContentStream contentStream;
    private final PageResources resourceManager;
    /**
     * Preset dash patterns that getDashArray picks for dash styles 1 to 4; style 0 uses the empty
     * one.
     */
    private static final float[] EMPTY_DASH = new float[0];
    private static final float[] DASH_3_1 = new float[] { 3.0F, 1.0F };
    private static final float[] DASH_1_1 = new float[] { 1.0F, 1.0F };
    private static final float[] DASH_3_1_1_1 = new float[] { 3.0F, 1.0F, 1.0F, 1.0F };
    private static final float[] DASH_3_1_1_1_1_1 = new float[] { 3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F };
    
    public GraphicsWriter(RenderContext graphicsState, PageResources resourceManager, ContentStream contentStream)
    {
         this.graphicsState = graphicsState;
         this.resourceManager = resourceManager;
         this.contentStream = contentStream;
    }
    
    /**
     * writeFill is called with stroke true, so a pattern brush is selected with SCN rather than
     * scn, and a solid color is set for stroking.
     */
    public void writeStroke(Pen pen) throws Exception
    {
        writeFill(pen.getBrush(), true);
        // Width is scaled by 72. Below a transform scale of 0.5 it is also divided by that scale:
        // width 0.01 with scale 0.25 gives 0.01 * 72 / 0.25 = 2.88, while a scale of 0.5 or more
        // gives 0.72.
        if (pen.getTransformScale() < 0.5D)
        {
            graphicsState.getResources().setLineWidth(pen.getWidth() * 72.0F / pen.getTransformScale(), contentStream);
        }
        else
        {
            graphicsState.getResources().setLineWidth(pen.getWidth() * 72.0F, contentStream);
        }
        
        int joinStyle = getJoinStyle(pen);
        graphicsState.getResources().setLineJoin(joinStyle, contentStream);
        int capStyle = getCapStyle(pen);
        graphicsState.getResources().setLineCap(capStyle, contentStream);
        // The miter limit is written only when the pen's dash cap value is 3.
        if (pen.getDashCap() == 3)
        {
            graphicsState.getResources().setMiterLimit(pen.getMiterLimit(), contentStream);
        }
        
        // A dash style of 0 writes no dash pattern. When the join style is 0, the start cap is
        // mapped by getArrowStyle and written again as the line join, replacing the join set
        // above. A nonzero result from either makes getDashArray lengthen dashes and shorten gaps.
        if (pen.getDashStyle() != 0)
        {
            int arrowStyle = 0;
            if (joinStyle == 0)
            {
                arrowStyle = getArrowStyle(pen);
                graphicsState.getResources().setLineJoin(arrowStyle, contentStream);
            }
            
            float[] dashArray = getDashArray(pen, joinStyle != 0 || arrowStyle != 0);
            writeDashPattern(dashArray, pen.getDashOffset(), contentStream);
        }
    }
    
    /**
     * Emits the dash array, a space, the formatted offset and then the d operator, which sets
     * array and phase together.
     */
    private void writeDashPattern(float[] dashes, float offset, ContentStream stream) throws Exception
    {
        stream.writeFloats(dashes);
        stream.writeOperator(" ");
        stream.writeOperator(PdfWriter.formatFloat(offset));
        stream.writeOperator(" d ");
    }
    
    /**
     * Chooses the paint by brush.getValue(): 0 is a solid color, 3 a linear gradient, and anything
     * else a pattern registered in the page resources. A gradient with at least one stop of
     * nonzero alpha falls through from case 3 into the default branch and is painted as a pattern.
     */
    public void writeFill(Handle brush, boolean stroke) throws Exception
    {
        switch (brush.getValue())
        {
            case 0:
                writeSolidColor((PolyFillModeRecord) brush, stroke);
                return;
            case 3:
                GradientStop[] stops = ((LinearGradientBrush) brush).getSegments();
                boolean hasVisibleStop = false;
                
                for (int i = 0; i < stops.length; i++)
                {
                    if (stops[i].getColor().getAlpha() != 0)
                    {
                        hasVisibleStop = true;
                        break;
                    }
                }
                
                // A gradient without any visible stop is written as a transparent white fill
                if (!hasVisibleStop)
                {
                    DrawColor color = new DrawColor(0, 255, 255, 255);
                    // With patterns enabled, the transparent white is passed through
                    // DrawColor.blend with opaque white before it is set.
                    if (graphicsState.isPatternEnabled())
                    {
                        color = DrawColor.blend(color, new DrawColor(255, 255, 255, 255));
                    }
                    
                    graphicsState.getResources().setColor(color, stroke, contentStream);
                    return;
                }
            // Reached directly for brush values other than 0 and 3, or by fall-through from a
            // gradient that has a visible stop.
            default:
                PatternBrush pattern = resourceManager.getPattern(brush);
                // The Pattern color space must be selected before the named pattern can be set as
                // the color.
                graphicsState.getResources().setColorSpace(ColorSpace.pattern(), stroke, contentStream);
                contentStream.writeOperatorLine("/{0} {1}", pattern.getName(), stroke ? "SCN" : "scn");
        }
    }
    
    private void writeSolidColor(PolyFillModeRecord brush, boolean stroke) throws Exception
    {
        DrawColor color = brush.getMode();
        // Only colors with alpha below 255 are blended with opaque white, and only while patterns
        // are enabled; opaque colors are set unchanged.
        if (graphicsState.isPatternEnabled() && brush.getMode().getAlpha() < 255)
        {
            color = DrawColor.blend(color, new DrawColor(255, 255, 255, 255));
        }
        
        graphicsState.getResources().setColor(color, stroke, contentStream);
    }
    
    /**
     * Draws inside a saved graphics state so the image matrix does not affect later drawing. The
     * matrix maps the unit square onto bounds; with flipVertical, bounds (10, 20, 100, 50) give
     * [100 0 0 -50 10 70], mirroring the image vertically inside the same rectangle.
     */
    public void writeImage(byte[] imageData, PageMargins transform, RectangleF bounds, PairKey imageKey, boolean flipVertical) throws Exception
    {
        graphicsState.getResources().saveState(contentStream);
        AffineMatrix matrix;
        if (flipVertical)
        {
            matrix = new AffineMatrix(bounds.getWidth(), 0.0F, 0.0F, -bounds.getHeight(), bounds.getX(), bounds.getY() + bounds.getHeight());
        }
        else
        {
            matrix = new AffineMatrix(bounds.getWidth(), 0.0F, 0.0F, bounds.getHeight(), bounds.getX(), bounds.getY());
        }
        
        graphicsState.getResources().drawImage(matrix, contentStream);
        // The XObject is looked up by data, transform and key, and the Do operator refers to the
        // resource name returned here.
        ImageXObject image = resourceManager.getImage(imageData, transform, imageKey);
        contentStream.writeOperatorLine("/{0} Do", image.getName());
        graphicsState.getResources().restoreState(contentStream);
    }
    
    /**
     * Returns 1 when either the line join or the end cap equals 2, otherwise 0; the end cap is
     * checked only when the line join is not 2.
     */
    private static int getJoinStyle(Pen pen)
    {
        switch (pen.getLineJoin())
        {
            case 2:
                return 1;
            default:
                switch (pen.getEndCap())
                {
                    case 2:
                        return 1;
                    default:
                        return 0;
                }
        }
    }
    
    /**
     * Maps dash cap 1 to 2, dash cap 2 to 1, and any other value to 0.
     */
    private static int getCapStyle(Pen pen)
    {
        switch (pen.getDashCap())
        {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }
    
    /**
     * Start cap 2 gives 1 and anything else gives 0. writeStroke uses the result both as a line
     * join and to decide whether dashes are adjusted.
     */
    private static int getArrowStyle(Pen pen)
    {
        switch (pen.getStartCap())
        {
            case 2:
                return 1;
            default:
                return 0;
        }
    }
    
    /**
     * Style 5 takes the pen's own dash pattern, and any style above 5 throws. Scaling is skipped
     * when pen.getMode() is 2, which leaves the pattern values in the units they were defined in.
     */
    private static float[] getDashArray(Pen pen, boolean adjust)
    {
        float[] dashes;
        switch (pen.getDashStyle())
        {
            case 0:
                dashes = EMPTY_DASH;
                break;
            case 1:
                dashes = DASH_3_1;
                break;
            case 2:
                dashes = DASH_1_1;
                break;
            case 3:
                dashes = DASH_3_1_1_1;
                break;
            case 4:
                dashes = DASH_3_1_1_1_1_1;
                break;
            case 5:
                dashes = pen.getDashPattern();
                break;
            default:
                throw new IllegalStateException("Unknown dash style.");
        }

        float[] result = (float[]) ArrayHelper.copy(dashes);
        if (pen.getMode() != 2)
        {
            applyDashScale(pen, result, adjust);
        }
        
        return result;
    }
    
    // Even entries are dashes, odd entries are gaps
    private static void applyDashScale(Pen pen, float[] dashes, boolean adjust)
    {
        // There are two regimes, chosen by width * 72. Above 5, each value is scaled by max(width,
        // 1), and adjust first adds 1 to dashes and subtracts 1 from gaps. For example, width 0.1
        // gives 7.2 and a scale of 1, so 3, 1 becomes 4, 0.
        float scale = Math.max(pen.getWidth(), 1.0F);
        if (pen.getWidth() * 72.0F > 5.0F)
        {
            for (int i = 0; i < dashes.length; i++)
            {
                if (!ByteUtil.isOdd(i))
                {
                    float dash = dashes[i];
                    if (adjust)
                    {
                        dash += 1.0F;
                    }
                    
                    dashes[i] = dash * scale;
                }
                else
                {
                    float gap = dashes[i];
                    if (adjust)
                    {
                        gap -= 1.0F;
                    }
                    
                    dashes[i] = gap * scale;
                }
            }
        }
        else
        {
            // At 5 or below, values are multiplied by the width, adjusted by half the width, then
            // multiplied by 72. For example, width 0.05 with adjust turns 3, 1 into (0.15 + 0.025)
            // * 72 = 12.6 and (0.05 - 0.025) * 72 = 1.8.
            for (int i = 0; i < dashes.length; i++)
            {
                if (!ByteUtil.isOdd(i))
                {
                    float dash = dashes[i] * pen.getWidth();
                    if (adjust)
                    {
                        dash += pen.getWidth() / 2.0F;
                    }
                    
                    dashes[i] = dash * 72.0F;
                }
                else
                {
                    float gap = dashes[i] * pen.getWidth();
                    if (adjust)
                    {
                        gap -= pen.getWidth() / 2.0F;
                    }
                    
                    dashes[i] = gap * 72.0F;
                }
            }
        }
        
    }
}
