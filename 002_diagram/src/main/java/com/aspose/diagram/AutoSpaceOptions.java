package com.aspose.diagram;

/**
 * The distances that Page.autoSpaceShapes leaves between shapes.
 */
public class AutoSpaceOptions {
    private double distanceInHorizontal = 0.3;
    private double distanceInVertical = 0.3;

    /**
     * The distance between columns of shapes, in inches.
     */
    public double getDistanceInHorizontal() {
        return distanceInHorizontal;
    }

    public void setDistanceInHorizontal(double value) {
        distanceInHorizontal = value;
    }

    /**
     * The distance between rows of shapes, in inches.
     */
    public double getDistanceInVertical() {
        return distanceInVertical;
    }

    public void setDistanceInVertical(double value) {
        distanceInVertical = value;
    }
}
