/*
 * Returns the cosine of the first parameter through Math.cos, ignoring targetParameter, and
 * reports itself as single-argument only for exactly one parameter.
 */
package com.aspose.diagram;

class CosineFunction implements ValueSource {
    public CosineFunction() {

    }

    @Override
    public double evaluate(double[] parameters, int targetParameter) {
        return Math.cos(parameters[0]);
    }

    @Override
    public boolean isSingleArg(int numParameters) {
        if (numParameters == 1)
            return true;

        return false;
    }

    @Override
    public String toString() {
        return "cos(x)";
    }
}
