/*
 * Holds a value pair; setValues copies two entries into the existing array, so arrays already
 * returned by getValues see the update.
 */
package com.aspose.diagram;

class PointHolder implements ValuePairProvider {
    private double[] values = new double[]{
        0.0,
        0.0
    };

    @Override
    public double[] getValues() {
        return values;
    }

    public void setValues(double[] values) {
        this.values[0] = values[0];
        this.values[1] = values[1];
    }
}
