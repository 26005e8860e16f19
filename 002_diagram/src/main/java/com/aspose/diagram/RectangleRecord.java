/*
 * Stores raw left, top, right and bottom floats set through setters, and reports record id 4. The
 * corner getters pass each stored point through the inherited applyEffectsToPoint, so the corners
 * they return are the transformed points, not the raw fields.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;

class RectangleRecord extends BoundsBase
{
    private float left;

    private float top;

    private float right;

    private float bottom;

    public void setLeft(float value)
    {
        left = value;
    }

    public void setTop(float value)
    {
        top = value;
    }

    public void setRight(float value)
    {
        right = value;
    }

    public void setBottom(float value)
    {
        bottom = value;
    }

    @Override
    public int getId()
    {
        return 4;
    }

    public PointF getTopLeft()
    {
        return applyEffectsToPoint(new PointF(left, top));
    }

    public PointF getBottomRight()
    {
        return  applyEffectsToPoint(new PointF(right, bottom));
    }
}
