/*
 * An axis-aligned rectangle made of the inherited X/Y origin plus a width and a height. Union,
 * intersect and inflate change it in place. The right and bottom edges are never stored; every
 * operation works them out again as X+width and Y+height. copy, copyOf and copyPoint each build a
 * new instance from the four values, so the source is left unchanged.
 */
package com.aspose.diagram;

class BoundingRect extends PointSerializer
{
    private double width;
    private double height;

    public BoundingRect()
    {
        this(0.0, 0.0, 0.0, 0.0);
    }

    public BoundingRect(BoundingRect rect)
    {
        this(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());

    }

    public BoundingRect(double x, double y, double width, double height)
    {
        super(x, y);
        setWidth(width);
        setHeight(height);
    }

    public double getWidth()
    {
        return width;
    }

    public void setWidth(double value)
    {
        width = value;
    }

    public double getHeight()
    {
        return height;
    }

    public void setHeight(double value)
    {
        height = value;
    }

    public double getCenterX()
    {
        return getX() + getWidth() / 2.0;
    }

    public double getCenterY()
    {
        return getY() + getHeight() / 2.0;
    }

    /**
     * Grows this rectangle to enclose both, and a null argument leaves it as it is. Example:
     * (0,0,2,2) with (1,1,3,3) gives left 0, top 0, right 4 and bottom 4, so the result is
     * (0,0,4,4).
     */
    public void union(BoundingRect rect)
    {
        if (rect != null)
        {
            double left = Math.min(getX(), rect.getX());
            double top = Math.min(getY(), rect.getY());
            double right = Math.max(getX() + getWidth(), rect.getX() + rect.getWidth());
            double bottom = Math.max(getY() + getHeight(), rect.getY() + rect.getHeight());
            setX(left);
            setY(top);
            setWidth(right - left);
            setHeight(bottom - top);
        }
    }

    public void intersect(BoundingRect rect)
    {
        if (rect != null)
        {
            // Both right edges are captured before X and Y move, because the width and height
            // lines subtract the new X and Y. With (0,0,4,4) and (1,1,4,4), X and Y become 1 and
            // width = min(4,5)-1 = 3. Rectangles that do not overlap give a width or height below
            // zero.
            double right = getX() + getWidth();
            double rectRight = rect.getX() + rect.getWidth();
            double bottom = getY() + getHeight();
            double rectBottom = rect.getY() + rect.getHeight();
            setX(Math.max(getX(), rect.getX()));
            setY(Math.max(getY(), rect.getY()));
            setWidth(Math.min(right, rectRight) - getX());
            setHeight(Math.min(bottom, rectBottom) - getY());
        }
    }

    /**
     * Pushes every edge outward by d, so (1,1,2,2) inflated by 1 becomes (0,0,4,4); a negative d
     * shrinks it.
     */
    public void inflate(double d)
    {
        setX(getX() - d);
        setY(getY() - d);
        setWidth(getWidth() + 2.0 * d);
        setHeight(getHeight() + 2.0 * d);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof BoundingRect))
        {
            return false;
        }
        BoundingRect rect = (BoundingRect)((obj instanceof BoundingRect) ? obj : null);
        // Compares the four doubles exactly with ==, so values that differ only by rounding count
        // as unequal.
        return rect.getX() == getX() && rect.getY() == getY() && rect.getWidth() == getWidth() && rect.getHeight() == getHeight();
    }

    public static BoundingRect copyOf(BoundingRect source)
    {
        return new BoundingRect(source.getX(), source.getY(), source.getWidth(), source.getHeight());
    }

    public BoundingRect copy()
    {
        return new BoundingRect(this);
    }

    @Override
    public PointSerializer copyPoint()
    {
        return copy();
    }
}
