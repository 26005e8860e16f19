package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The points a curve evaluation emits, in order, each with the curve's dimension; the sampler
 * splits the curve until each piece lies within the tolerance of a straight line.
 */
class ValueDefaults {
    private final int dimension;
    private final ArrayList<double[]> points = new ArrayList<double[]>();
    private double tolerance = 0.01;

    ValueDefaults(int dimension) {
        this.dimension = dimension;
    }

    int getDimension() {
        return dimension;
    }

    double getTolerance() {
        return tolerance;
    }

    void setTolerance(double value) {
        tolerance = value;
    }

    /**
     * Keeps the first dimension values of the point (the parameter after them is dropped).
     */
    void addPoint(double[] point) {
        double[] copy = new double[dimension];
        System.arraycopy(point, 0, copy, 0, dimension);
        points.add(copy);
    }

    /**
     * The emitted points, as a polyline.
     */
    double[][] toPoints() {
        return points.toArray(new double[points.size()][]);
    }
}
