/*
 * Extends PathBase and keeps its own references to the fill and stroke builders, which it also
 * passes to the base along with cap and inset. The stroke builder is exposed as the line path. The
 * shorter constructor uses an inset of 0.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.paint.PathBase;
import com.aspose.diagram.paint.PathBuilder;

public class PathSegment extends PathBase
{
    private PathBuilder fillPath;
    private PathBuilder strokePath;
    
    public PathSegment(final PathBuilder fillPath, final PathBuilder strokePath, final int baseCap, final float baseInset) {
        super(fillPath, strokePath, baseCap, baseInset);
        this.fillPath = null;
        this.strokePath = null;
        // A null argument leaves its field null, so getLinePath returns null when no stroke
        // builder was given.
        if (fillPath != null) {
            this.fillPath = fillPath;
        }
        if (strokePath != null) {
            this.strokePath = strokePath;
        }
    }
    
    public PathSegment(final PathBuilder fillPath, final PathBuilder strokePath, final int baseCap) {
        this(fillPath, strokePath, baseCap, 0.0f);
    }
    
    @Override
    public PathBuilder getLinePath() {
        return this.strokePath;
    }
}
