/*
 * Stores two float coefficient arrays, which the setters keep by reference, and copy produces an
 * instance that holds new arrays with the same values.
 */
package com.aspose.diagram.paint;

/**
 * Gradient parameters.
 */
public class GradientParams {
    /**
     * One-element default; if a field is set to null, copy leaves the result with this default
     * rather than null.
     */
    private float[] xs = new float[1];
    private float[] ys = new float[1];

    /**
     * Gradient coefficients ys.
     */
    public void setYs(float[] value) {
        ys = value;
    }

    /**
     * Gradient coefficients xs.
     */
    public void setXs(float[] value) {
        xs = value;
    }

    public GradientParams copy() {

        GradientParams result = new GradientParams();
        if (xs != null) {
            float[] xs = new float[this.xs.length];
            for (int i = 0; i < xs.length; ++i)
                xs[i] = this.xs[i];
            result.xs = xs;
        }
        if (ys != null) {
            float[] ys = new float[this.ys.length];
            for (int i = 0; i < ys.length; ++i)
                ys[i] = this.ys[i];
            result.ys = ys;
        }
        return result;
    }
}
