/*
 * Holds the stroke settings for a line: brush, width, caps, join, miter limit, dash style and
 * pattern, compound array, arrows, and two plain integers, flags and mode. Choosing dash style 0
 * to 4 swaps in one of the preset patterns. Setting a pattern directly switches the style to 5,
 * and style 5 keeps whatever pattern is already set. Arrays are stored by reference, not copied.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.paint.PathBase;

public class Pen implements Cloneable
{
    /**
     * Preset patterns for styles 1 to 4, shared by every Pen that uses them; EMPTY_PATTERN serves
     * style 0 and the default compound array.
     */
    private static final float[] DASH = new float[]{3.0F, 1.0F};
    private static final float[] DASH_DOT = new float[]{3.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] DASH_DOT_DOT = new float[]{3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] DOT = new float[]{1.0F, 1.0F};
    private static final float[] EMPTY_PATTERN = new float[0];
    private int flags;
    private float[] compoundArray;
    private Handle brush;
    private int startCap;
    private float dashOffset;
    private float[] dashPattern;
    private int dashStyle;
    private int endCap;
    private int dashCap;
    private float miterLimit;
    private int lineJoin;
    private float width;
    private float transformScale;
    private int mode;
    private PathBase startArrow;
    private PathBase endArrow;

    public Pen(DrawColor color)
    {
        this(color, 1.0F);
    }

    public Pen(DrawColor color, float width)
    {
        // Wraps the color in a PolyFillModeRecord, which becomes the brush.
        this(new PolyFillModeRecord(color), width);
    }

    public Pen(Handle brush)
    {
        this(brush, 1.0F);
    }

    public Pen(Handle brush, float width)
    {
        // The defaults are set before the null check. A null brush throws
        // IllegalArgumentException; otherwise the given width replaces the default of 1.
        this.compoundArray = EMPTY_PATTERN;
        this.startCap = 0;
        this.dashPattern = EMPTY_PATTERN;
        this.dashStyle = 0;
        this.endCap = 0;
        this.dashCap = 0;
        this.miterLimit = 10.0F;
        this.lineJoin = 0;
        this.width = 1.0F;
        this.transformScale = 1.0F;
        this.startArrow = null;
        this.endArrow = null;
        if (brush == null)
            throw new IllegalArgumentException("brush");
        this.brush = brush;
        this.width = width;
    }

    public int getFlags()
    {
        return this.flags;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public float getWidth()
    {
        return this.width;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public int getLineJoin()
    {
        return this.lineJoin;
    }

    public void setLineJoin(int lineJoin)
    {
        this.lineJoin = lineJoin;
    }

    public int getEndCap()
    {
        return this.endCap;
    }

    public void setEndCap(int endCap)
    {
        this.endCap = endCap;
    }

    public int getDashCap()
    {
        return this.dashCap;
    }

    public void setDashCap(int dashCap)
    {
        this.dashCap = dashCap;
    }

    public Handle getBrush()
    {
        return this.brush;
    }

    public void setBrush(Handle brush)
    {
        this.brush = brush;
    }

    public float getTransformScale()
    {
        return this.transformScale;
    }

    public void setTransformScale(float transformScale)
    {
        this.transformScale = transformScale;
    }

    public float getMiterLimit()
    {
        return this.miterLimit;
    }

    public void setMiterLimit(float miterLimit)
    {
        this.miterLimit = miterLimit;
    }

    public float getDashOffset()
    {
        return this.dashOffset;
    }

    public void setDashOffset(float dashOffset)
    {
        this.dashOffset = dashOffset;
    }

    public int getMode()
    {
        return this.mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getStartCap()
    {
        return this.startCap;
    }

    public void setStartCap(int startCap)
    {
        this.startCap = startCap;
    }

    public int getDashStyle()
    {
        return this.dashStyle;
    }

    public void setDashStyle(int dashStyle)
    {
        this.dashStyle = dashStyle;
        // Example: setDashStyle(3) sets the pattern to DASH_DOT, and setDashStyle(5) only records
        // the style and keeps the current pattern. Any value outside 0 to 5 throws, but only after
        // dashStyle has already been stored.
        switch (this.dashStyle)
        {
            case 0:
                this.dashPattern = EMPTY_PATTERN;
                break;
            case 1:
                this.dashPattern = DASH;
                break;
            case 2:
                this.dashPattern = DOT;
                break;
            case 3:
                this.dashPattern = DASH_DOT;
                break;
            case 4:
                this.dashPattern = DASH_DOT_DOT;
                break;
            case 5:
                break;
            default:
                throw new IllegalArgumentException("Unknown dash style.");
        }

    }

    public float[] getDashPattern()
    {
        // Returns the stored array itself; for styles 1 to 4 this is a preset array shared by all
        // pens.
        return this.dashPattern;
    }

    public void setDashPattern(float[] dashPattern)
    {
        if (dashPattern == null)
            throw new IllegalArgumentException("value");
        this.dashPattern = dashPattern;
        // Any caller-given pattern sets the style to 5, so a later setDashStyle(5) keeps that
        // pattern.
        this.dashStyle = 5;
    }

    public float[] getCompoundArray()
    {
        return this.compoundArray;
    }

    public void setCompoundArray(float[] compoundArray)
    {
        if (compoundArray == null)
            throw new IllegalArgumentException("value");
        // Null is rejected; the array is kept by reference, so later changes by the caller show
        // through.
        this.compoundArray = compoundArray;
    }

    public void setEndArrow(PathBase endArrow)
    {
        this.endArrow = endArrow;
    }

    public PathBase getStartArrow()
    {
        return this.startArrow;
    }

    public void setStartArrow(PathBase startArrow)
    {
        this.startArrow = startArrow;
    }
}
