/*
 * Power function: evaluate returns values[0] raised to values[1], so 2 and 3 give 8; isSingleArg
 * is true only when n is 2.
 */
package com.aspose.diagram;

class PowFunction implements ValueSource {
    public PowFunction() {
    }

    @Override
    public double evaluate(double[] values, int argCount) {
        return Math.pow(values[0], values[1]);
    }

    @Override
    public boolean isSingleArg(int n) {
        return (n == 2);
    }

    @Override
    public String toString() {

        return ("pow(x, y)");
    }
}
