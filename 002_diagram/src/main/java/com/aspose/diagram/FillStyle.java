/*
 * Holds the fill and shadow settings of a style as plain mutable properties: fill colours,
 * pattern, transform rectangle and offsets, a matching shadow set with scales, offsets, type, show
 * flag and angle, and a name and gradient. isNoFill is the only method that derives anything,
 * deciding from the pattern and foreground colour whether the fill counts as absent. Defaults mark
 * unset values: empty colours, Integer.MIN_VALUE for the pattern and inside the shadow type and
 * show objects, and -Double.MAX_VALUE for both shadow scales.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.RectangleF;

class FillStyle
{

    /**
     * Both fill colours start as Color.getEmpty(), which isNoFill checks for the foreground.
     */
    private Color foregroundColor = Color.getEmpty();
    private Color backgroundColor = Color.getEmpty();
    /**
     * Integer.MIN_VALUE is the default and makes isNoFill return true until a pattern is set.
     */
    private int pattern = Integer.MIN_VALUE;
    /**
     * Null until setTransform is called.
     */
    private RectangleF transform;
    private double offsetX;
    private double offsetY;

    private Color shadowForegroundColor = Color.getEmpty();
    private Color shadowBackgroundColor = Color.getEmpty();
    /**
     * Unlike pattern, shadowPattern defaults to 0, not Integer.MIN_VALUE.
     */
    private int shadowPattern;
    /**
     * Both shadow scales default to -Double.MAX_VALUE rather than 0 or 1.
     */
    private double shadowScaleX = -Double.MAX_VALUE;
    private double shadowScaleY = -Double.MAX_VALUE;
    private double shadowOffsetX;
    private double shadowOffsetY;
    private ShapeShdwType shadowType;
    private ShapeShdwShow shadowShow;
    private double shadowAngle = 0.0d;
    private String name;
    /**
     * Package-private, so same-package code can assign it directly as well as through setGradient;
     * null when no gradient has been set.
     */
    GradientFill gradient;

    /**
     * Creates the shadow type and show holders with Integer.MIN_VALUE; they have getters but no
     * setters, so the instances made here stay for the object's life.
     */
    public FillStyle()
    {
        super();
        shadowType = new ShapeShdwType(Integer.MIN_VALUE);
        shadowShow = new ShapeShdwShow(Integer.MIN_VALUE);
    }

    public Color getShadowForegroundColor()
    {
        return shadowForegroundColor;
    }

    public void setShadowForegroundColor(Color shadowForegroundColor)
    {
        this.shadowForegroundColor = shadowForegroundColor;
    }

    public Color getShadowBackgroundColor()
    {
        return shadowBackgroundColor;
    }

    public void setShadowBackgroundColor(Color shadowBackgroundColor)
    {
        this.shadowBackgroundColor = shadowBackgroundColor;
    }

    public int getShadowPattern()
    {
        return shadowPattern;
    }

    public void setShadowPattern(int shadowPattern)
    {
        this.shadowPattern = shadowPattern;
    }

    public double getShadowScaleX()
    {
        return shadowScaleX;
    }

    public void setShadowScaleX(double shadowScaleX)
    {
        this.shadowScaleX = shadowScaleX;
    }

    public double getShadowScaleY()
    {
        return shadowScaleY;
    }

    public void setShadowScaleY(double shadowScaleY)
    {
        this.shadowScaleY = shadowScaleY;
    }

    public double getShadowOffsetX()
    {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(double shadowOffsetX)
    {
        this.shadowOffsetX = shadowOffsetX;
    }

    public double getShadowOffsetY()
    {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(double shadowOffsetY)
    {
        this.shadowOffsetY = shadowOffsetY;
    }

    public ShapeShdwType getShadowType()
    {
        return shadowType;
    }

    public ShapeShdwShow getShadowShow()
    {
        return shadowShow;
    }

    public double getShadowAngle()
    {
        return shadowAngle;
    }

    public void setShadowAngle(double shadowAngle)
    {
        this.shadowAngle = shadowAngle;
    }

    public double getOffsetX()
    {
        return offsetX;
    }

    public void setOffsetX(double offsetX)
    {
        this.offsetX = offsetX;
    }

    public double getOffsetY()
    {
        return offsetY;
    }

    public void setOffsetY(double offsetY)
    {
        this.offsetY = offsetY;
    }

    public int getPattern()
    {
        return pattern;
    }

    public void setPattern(int pattern)
    {
        this.pattern = pattern;
    }

    public Color getForegroundColor()
    {
        return foregroundColor;
    }

    public void setForegroundColor(Color foregroundColor)
    {
        this.foregroundColor = foregroundColor;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public RectangleF getTransform()
    {
        return transform;
    }

    public void setTransform(RectangleF transform)
    {
        this.transform = transform;
    }

    /**
     * True when the pattern is still Integer.MIN_VALUE, the foreground colour is empty, or the
     * foreground is opaque white (ARGB 0xFFFFFFFF). Example: pattern 1 with foreground 0xFFFFFFFF
     * still counts as no fill.
     */
    public boolean isNoFill()
    {
        return pattern == Integer.MIN_VALUE || foregroundColor.isEmpty() || foregroundColor.toArgb() == 0xFFFFFFFF;
    }

    public GradientFill getGradient()
    {
        return gradient;
    }

    public void setGradient(GradientFill gradient)
    {
        this.gradient = gradient;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

}
