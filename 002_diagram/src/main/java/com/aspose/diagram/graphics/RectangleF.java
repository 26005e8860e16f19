package com.aspose.diagram.graphics;

/**
 * A rectangle of float coordinates: the top-left corner and the size.
 */
public class RectangleF
{
    private float x;
    private float y;
    private float width;
    private float height;

    public RectangleF()
    {
    }

    public RectangleF(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public RectangleF(PointF location, SizeF size)
    {
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    /** A rectangle at location whose width and height are the x and y of size. */
    public RectangleF(PointF location, PointF size)
    {
        this(location.getX(), location.getY(), size.getX(), size.getY());
    }

    /** A rectangle with all four values zero. */
    public static RectangleF empty()
    {
        return new RectangleF();
    }

    public static RectangleF getEmpty()
    {
        return new RectangleF();
    }

    public static RectangleF fromLTRB(float left, float top, float right, float bottom)
    {
        return new RectangleF(left, top, right - left, bottom - top);
    }

    /**
     * The rectangle between two corners given in either order.
     */
    public static RectangleF fromCorners(float x1, float y1, float x2, float y2)
    {
        return fromLTRB(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
    }

    public float getX()
    {
        return x;
    }

    public void setX(float value)
    {
        x = value;
    }

    public float getY()
    {
        return y;
    }

    public void setY(float value)
    {
        y = value;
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

    public float getLeft()
    {
        return x;
    }

    public float getTop()
    {
        return y;
    }

    public float getRight()
    {
        return x + width;
    }

    public float getBottom()
    {
        return y + height;
    }

    public PointF getLocation()
    {
        return new PointF(x, y);
    }

    public void setLocation(PointF value)
    {
        x = value.getX();
        y = value.getY();
    }

    /** The width and height as the x and y of a point. */
    public PointF getSize()
    {
        return new PointF(width, height);
    }

    public void setSize(PointF value)
    {
        width = value.getX();
        height = value.getY();
    }

    /** True when the width or the height is not positive. */
    public boolean isEmpty()
    {
        return width <= 0 || height <= 0;
    }

    public boolean contains(float px, float py)
    {
        return x <= px && px < x + width && y <= py && py < y + height;
    }

    public boolean contains(PointF p)
    {
        return contains(p.getX(), p.getY());
    }

    public boolean contains(RectangleF r)
    {
        return x <= r.x && r.x + r.width <= x + width && y <= r.y && r.y + r.height <= y + height;
    }

    public boolean intersectsWith(RectangleF r)
    {
        return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
    }

    /** The common part of two rectangles, or the empty rectangle when they do not meet. */
    public static RectangleF intersect(RectangleF a, RectangleF b)
    {
        float left = Math.max(a.x, b.x);
        float right = Math.min(a.x + a.width, b.x + b.width);
        float top = Math.max(a.y, b.y);
        float bottom = Math.min(a.y + a.height, b.y + b.height);
        if (right >= left && bottom >= top)
            return fromLTRB(left, top, right, bottom);
        return empty();
    }

    /** Makes this rectangle the common part of itself and r. */
    public void intersect(RectangleF r)
    {
        RectangleF i = intersect(this, r);
        x = i.x;
        y = i.y;
        width = i.width;
        height = i.height;
    }

    /** The smallest rectangle that holds both. */
    public static RectangleF union(RectangleF a, RectangleF b)
    {
        return fromLTRB(Math.min(a.x, b.x), Math.min(a.y, b.y),
                Math.max(a.x + a.width, b.x + b.width), Math.max(a.y + a.height, b.y + b.height));
    }

    public void inflate(float dx, float dy)
    {
        x -= dx;
        y -= dy;
        width += 2 * dx;
        height += 2 * dy;
    }

    public void offset(float dx, float dy)
    {
        x += dx;
        y += dy;
    }

    public RectangleF copy()
    {
        return new RectangleF(x, y, width, height);
    }

    /** The rectangle as a Java 2D shape. */
    public java.awt.geom.Rectangle2D toShape()
    {
        return new java.awt.geom.Rectangle2D.Float(x, y, width, height);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof RectangleF))
            return false;
        RectangleF r = (RectangleF) obj;
        return x == r.x && y == r.y && width == r.width && height == r.height;
    }

    @Override
    public int hashCode()
    {
        return Float.floatToIntBits(x) ^ Float.floatToIntBits(y) * 31 ^ Float.floatToIntBits(width) * 17
                ^ Float.floatToIntBits(height) * 7;
    }

    @Override
    public String toString()
    {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }
}
