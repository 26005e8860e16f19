/*
 * Immutable int rectangle stored as x, y, width and height. Left and top are x and y, while right
 * and bottom are derived by adding the size. Equality and hashing cover all four fields.
 */
package com.aspose.diagram.graphics;

public final class RectangleInt
{
    public RectangleInt()
    {
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
    }

    public RectangleInt(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static RectangleInt empty()
    {
        return new RectangleInt(0, 0, 0, 0);
    }

    /**
     * Example: corners (10, 20, 50, 80) give width 40 and height 60. A right edge left of left
     * gives a negative width, kept as is.
     */
    public static RectangleInt fromCorners(int left, int top, int right, int bottom)
    {
        return new RectangleInt(left, top, right - left, bottom - top);
    }

    private int x;

    

    public int getX()
    {
        return this.x;
    }

    private int y;

    

    public int getY()
    {
        return this.y;
    }

    private int width;

    

    public int getWidth()
    {
        return this.width;
    }

    private int height;

    

    public int getHeight()
    {
        return this.height;
    }

    

    public int getLeft()
    {
        return this.x;
    }

    

    public int getTop()
    {
        return this.y;
    }

    

    public int getRight()
    {
        // Computed in int, so an x near Integer.MAX_VALUE plus a positive width wraps to a
        // negative value.
        return this.x + this.width;
    }

    

    public int getBottom()
    {
        return this.y + this.height;
    }

    

    @Override
    public int hashCode()
    {
        // Example: x = 0, y = 1, width = 0, height = 0 hashes to 1 << 13 = 8192. Each field is
        // shifted by a different amount, so moving a value between fields usually changes the
        // hash.
        return
        (int) (((long) this.x) ^
            ((((((long) this.y) << 13) | (((long) this.y) >> 19)) ^
                (((((long) this.width) << 26) | (((long) this.width) >> 6)) ^
                    ((((long) this.height) << 7) | (((long) this.height) >> 25))))));
    }


    @Override
    public boolean equals(Object object)
    {
        return (object instanceof RectangleInt) && sameRect(this, (RectangleInt) object);
    }

    

    /**
     * Two nulls match through the reference check, and one null never does.
     */
    public static boolean sameRect(RectangleInt left, RectangleInt right)
    {
        if (left == right)
        {
            return true;
        }

        if (left == null || right == null)
        {
            return false;
        }

        return left.x == right.x && left.y == right.y && left.width == right.width && left.height == right.height;
    }


    @Override
    public String toString()
    {
        return "{X=" + this.x + ",Y=" + this.y + ",Width=" + this.width + ",Height=" + this.height + "}";
    }
}
