/*
 * A mutable pair of double coordinates whose equals and hashCode compare by value.
 */
package com.aspose.diagram;

/**
 * A point with double coordinates.
 */
public class PointD
{
    private double x;
    private double y;

    public PointD()
    {
    }

    public PointD(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public double getX()
    {
        return x;
    }

    public void setX(double value)
    {
        x = value;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double value)
    {
        y = value;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Adding 0.0 turns -0.0 into 0.0, so points at -0.0 and 0.0 are equal. Double.compare also
        // treats NaN as equal to NaN.
        return obj instanceof PointD && Double.compare(((PointD) obj).x + 0.0, x + 0.0) == 0
                && Double.compare(((PointD) obj).y + 0.0, y + 0.0) == 0;
    }

    @Override
    public int hashCode()
    {
        // Applies the same +0.0 step, so points that are equal also hash alike.
        return Double.hashCode(x + 0.0) * 31 + Double.hashCode(y + 0.0);
    }
}
