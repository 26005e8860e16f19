/*
 * A mutable pair of float width and height. It is empty only when both values are exactly zero,
 * and equals compares the two values with ==.
 */
package com.aspose.diagram.graphics;

/**
 * A width and a height in float units.
 */
public class SizeF
{
    private float width;
    private float height;

    public SizeF()
    {
    }

    public SizeF(float width, float height)
    {
        this.width = width;
        this.height = height;
    }

    public float getWidth()
    {
        return width;
    }

    public void setWidth(float value)
    {
        width = value;
    }

    public float getHeight()
    {
        return height;
    }

    public void setHeight(float value)
    {
        height = value;
    }

    public boolean isEmpty()
    {
        // Unlike RectangleF.isEmpty, a size with just one zero or with negative values is not
        // empty, so (0, 5) and (-1, -1) both return false.
        return width == 0 && height == 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof SizeF && ((SizeF) obj).width == width && ((SizeF) obj).height == height;
    }

    @Override
    public int hashCode()
    {
        return Float.floatToIntBits(width) * 31 ^ Float.floatToIntBits(height);
    }
}
