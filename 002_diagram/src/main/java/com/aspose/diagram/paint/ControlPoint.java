package com.aspose.diagram.paint;

/**
 * Represents a control point.
 */
public class ControlPoint extends PathBase {
    /**
     * The coordinates are kept as given; no transform is applied to them.
     */
    private float originX;
    private float originY;
    /**
     * The weight stays 0 until setWeight is called.
     */
    private float weight = 0;
    private boolean smooth;

    /**
     * Creates a new instance of a control point with the specified coordinates.
     * 
     * @param x
     *            X coordinate of the control point.
     * @param y
     *            Y coordinate of the control point.
     */
    public ControlPoint(float x, float y) {
        // A point created from coordinates alone is smooth.
        this(x, y, true);
    }

    /**
     * Creates a new instance of a control point with the specified coordinates and smoothness.
     * 
     * @param x
     *            X coordinate of the control point.
     * @param y
     *            Y coordinate of the control point.
     * @param smooth
     *            Indicates whether the point is smooth.
     */
    public ControlPoint(float x, float y, boolean smooth) {
        originX = x;
        originY = y;
        this.smooth = smooth;
    }

    /**
     * Sets value indicating whether the point is smooth.
     */
    public void setSmooth(boolean value) {
        smooth = value;
    }

    /**
     * Sets the weight of the control point.
     */
    public void setWeight(float value) {
        weight = value;
    }
}
