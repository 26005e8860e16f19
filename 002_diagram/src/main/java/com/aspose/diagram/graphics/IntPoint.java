/*
 * Immutable pair of int coordinates with value equality and an "X=.., Y=.." text form.
 */
package com.aspose.diagram.graphics;

import java.text.MessageFormat;

public final class IntPoint
{
    

    public IntPoint()
    {
        this.x = 0;
        this.y = 0;
    }

    

    public IntPoint(int x, int y)
    {
        this.x = x;
        this.y = y;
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

    

    @Override
    public int hashCode()
    {
        // XOR of the coordinates: equal points hash alike, and (1,2) and (2,1) both hash to 3.
        return this.x ^ this.y;
    }

    

    @Override
    public boolean equals(Object object)
    {
        return (object instanceof IntPoint) && samePoint(this, (IntPoint) object);
    }

    /**
     * Two nulls match through the reference check, and a single null never does.
     */
    public static boolean samePoint(IntPoint left, IntPoint right)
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

    @Override
    public String toString()
    {
        // MessageFormat groups digits by locale, so x = 1234 prints as "1,234" in an English
        // locale.
        return MessageFormat.format("X={0}, Y={1}", x, y);
    }
}
