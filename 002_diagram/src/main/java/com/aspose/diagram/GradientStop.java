/*
 * Each value starts as a sentinel object; isDefault asks those objects whether all three are still
 * unset, and deepClone returns a copy that holds none of them.
 */
package com.aspose.diagram;

/**
 * A stop of a gradient fill or line: its color, transparency and position along the gradient
 * (0 to 1).
 */
public class GradientStop implements Cloneable {
    /**
     * ix is left out of isDefault, so a stop with only an index set still counts as default.
     */
    private int ix = Integer.MIN_VALUE;
    private ColorValue color = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue transparency = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue position = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public ColorValue getColor() {
        return color;
    }

    public void setColor(ColorValue value) {
        color = value;
    }

    public DoubleValue getTransparency() {
        return transparency;
    }

    public void setTransparency(DoubleValue value) {
        transparency = value;
    }

    public DoubleValue getPosition() {
        return position;
    }

    public void setPosition(DoubleValue value) {
        position = value;
    }

    boolean isDefault() {
        return color.isDefault() && transparency.isDefault() && position.isDefault();
    }

    public Object deepClone() throws Exception {
        // clone() copies ix and the three references; each value is then replaced by its own deep
        // clone, so the copy does not hold this stop's value objects.
        GradientStop clone = (GradientStop) clone();
        clone.color = (ColorValue) color.deepClone();
        clone.transparency = (DoubleValue) transparency.deepClone();
        clone.position = (DoubleValue) position.deepClone();
        return clone;
    }
}
