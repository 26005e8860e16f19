/*
 * Holds an int position plus a start and an end colour on a Handle built with the value 1. The
 * constructor goes through the setters, so a null colour throws IllegalArgumentException at
 * construction as well as later, while position accepts any int.
 */
package com.aspose.diagram.pdf;

public class HatchBrush extends Handle {
    private DrawColor startColor;
    private DrawColor endColor;
    private int position;


    /**
     * Parameters run end colour before start colour, so swapping arguments at a call site
     * exchanges the two colours without any error.
     */
    public HatchBrush(int position, DrawColor endColor, DrawColor startColor) {
        super(1);
        setPosition(position);
        setEndColor(endColor);
        setStartColor(startColor);
    }

    /**
     * Position of GradientStop
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * EndColor of GradientStop
     */
    public DrawColor getEndColor() {
        return endColor;
    }

    public void setEndColor(DrawColor endColor) {
        if (endColor == null)
            throw new IllegalArgumentException("value");
        this.endColor = endColor;
    }

    /**
     * StartColor of GradientStop
     */
    public DrawColor getStartColor() {
        return startColor;
    }

    public void setStartColor(DrawColor startColor) {
        if (startColor == null)
            throw new IllegalArgumentException("value");
        this.startColor = startColor;
    }
}
