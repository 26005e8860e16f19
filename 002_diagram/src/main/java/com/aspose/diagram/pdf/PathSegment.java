package com.aspose.diagram.pdf;

import com.aspose.diagram.compat.system.drawing.drawing2d.CustomLineCap;
import com.aspose.diagram.compat.system.drawing.drawing2d.GraphicsPath;

/**
 * Line cap that keeps its own fill and stroke paths; getLinePath returns the stroke path passed
 * in, or null when none was given.
 */
public class PathSegment extends CustomLineCap
{
    private GraphicsPath fillPath;
    private GraphicsPath strokePath;
    
    public PathSegment(final GraphicsPath fillPath, final GraphicsPath strokePath, final int baseCap, final float baseInset) {
        super(fillPath, strokePath, baseCap, baseInset);
        this.fillPath = null;
        this.strokePath = null;
        if (fillPath != null) {
            this.fillPath = fillPath;
        }
        if (strokePath != null) {
            this.strokePath = strokePath;
        }
    }
    
    /**
     * Same as the full constructor with a base inset of 0.
     */
    public PathSegment(final GraphicsPath fillPath, final GraphicsPath strokePath, final int baseCap) {
        this(fillPath, strokePath, baseCap, 0.0f);
    }
    
    @Override
    public GraphicsPath getLinePath() {
        return this.strokePath;
    }
}
