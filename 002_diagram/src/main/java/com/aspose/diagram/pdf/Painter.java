/*
 * Base for objects that paint through a ShapeVisitor; callers attach a CompositeShape context, and
 * onBegin is an empty hook for overrides.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;

public abstract class Painter
{
    public abstract void paint(ShapeVisitor visitor) throws Exception;

    private CompositeShape context;

    public void onBegin(PointF[] interest, PointF[] mins, AffineMatrix matrix)
    {
    }

    public CompositeShape getContext() {
        return context;
    }

    public void setContext(CompositeShape value) {
        context = value;
    }
}
