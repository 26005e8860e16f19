package com.aspose.diagram.graphics;

import java.text.MessageFormat;

public final class PointF2
{
    public PointF2()
    {
        this.x = 0f;
        this.y = 0f;
    }

    

    public PointF2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public static PointF2 zero()
    {
        return new PointF2(0f, 0f);
    }

    public PointF2(double x, double y)
    {
        this((float)x, (float)y);
    }

    private float x;

    

    public float getX()
    {
        return this.x;
    }

    private float y;

    

    public float getY()
    {
        return this.y;
    }

    public void setX(float value)
    {
        this.x = value;
    }

    public void setY(float value)
    {
        this.y = value;
    }

    

    /**
     * Casting to long drops fractions, so (1.2, 3.7) and (1.9, 3.1) both hash to 1 ^ 3 = 2. Points
     * that are equal still always hash alike.
     */
    @Override
    public int hashCode()
    {
        return (int)((long)this.x ^ (long)this.y);
    }

    

    @Override
    public boolean equals(Object object)
    {
        return (object instanceof PointF2) && samePoint(this, (PointF2) object);
    }

    /**
     * Uses float ==, so 0f and -0f compare equal. NaN coordinates never match except through the
     * same-instance shortcut.
     */
    public static boolean samePoint(PointF2 left, PointF2 right)
    {
        if (left == right)
        {
            return true;
        }

        if (left == null || right == null)
        {
            return false;
        }

        return left.x == right.x && left.y == right.y;
    }

    /**
     * MessageFormat rounds floats to three decimals: x = 1.23456f prints "X=1.235".
     */
    @Override
    public String toString()
    {
        return MessageFormat.format("X={0}, Y={1}", this.x, this.y);
    }
}
