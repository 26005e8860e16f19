/*
 * Holds one gradient stop, a color and its offset along the gradient, which BrushXamlWriter writes
 * out; only the offset can change after construction.
 */
package com.aspose.diagram.pdf;

public class GradientStop
{
    private DrawColor mColor = DrawColor.ARGB_00000000;
    private float mOffset;

    public GradientStop(DrawColor color, float offset)
    {
        mColor = color;
        mOffset = offset;
    }

    public DrawColor getColor()
    {
        return mColor;
    }

    public float getOffset()
    {
        return mOffset;
    }

    public void setOffset(float value)
    {
        mOffset = value;
    }
}
