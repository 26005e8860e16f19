/*
 * Formula value source that computes the arcsine of a single value and accepts only one argument.
 */
package com.aspose.diagram;

class ArcSineFunction implements ValueSource {

    public ArcSineFunction() {}

    @Override
    public boolean isSingleArg(int ValueCount) {
        return (ValueCount == 1);
    }

    @Override
    public double evaluate(double[] Values, int Offset) {
        // Reads index 0 whatever Offset is; Math.asin returns radians, and NaN outside [-1, 1].
        return Math.asin(Values[0]);
    }

    @Override
    public String toString() {
        return "asin(x)";
    }
}
