/*
 * Value source that applies Math.sqrt to the first value only; it is single-argument only when n
 * is 1, and negative input gives NaN.
 */
package com.aspose.diagram;

class SqrtFunction implements ValueSource {

    @Override
    public double evaluate(double[] values, int n) {
        return Math.sqrt(values[0]);
    }

    @Override
    public boolean isSingleArg(int n) {
        return n == 1;
    }

    @Override
    public String toString() {
        return "sqrt(x)";
    }
}
