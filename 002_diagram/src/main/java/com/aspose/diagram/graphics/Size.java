/*
 * Immutable int width and height pair with value equality; the no-argument constructor gives 0 by
 * 0.
 */
package com.aspose.diagram.graphics;

public final class Size
{
    

    public Size()
    {
    }

    

    public Size(int width, int height)
    {
        this.width = width;
        this.height = height;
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

    

    @Override
    public int hashCode()
    {
        // XOR of the two sides: equal sizes hash alike, and 3 by 5 and 5 by 3 both hash to 6.
        return this.width ^ this.height;
    }


    @Override
    public boolean equals(Object object)
    {
        return (object instanceof Size) && sameSize(this, (Size) object);
    }

    

    /**
     * Two nulls match through the reference check, and one null never does.
     */
    public static boolean sameSize(Size left, Size right)
    {
        if (left == right)
        {
            return true;
        }

        if (left == null || right == null)
        {
            return false;
        }

        return left.width == right.width && left.height == right.height;
    }
}
