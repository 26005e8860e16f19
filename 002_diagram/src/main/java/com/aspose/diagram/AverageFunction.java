/*
 * Arithmetic mean of the first n entries of values; for example, {2, 4, 9} with n = 3 gives 15 / 3
 * = 5.
 */
package com.aspose.diagram;

class AverageFunction implements ValueSource {

    @Override
    public double evaluate(double[] values, int n) {
        double sum = 0;
        for (int i = 0; i < n; ++i) {
            sum += values[i];
        }

        // With n = 0 the loop is skipped and 0.0 / 0 gives NaN.
        return sum / n;
    }

    @Override
    public boolean isSingleArg(int n) {
        return n > 0;
    }

    @Override
    public String toString() {
        return "avg(x1, x2, ..., xn)";
    }
}
