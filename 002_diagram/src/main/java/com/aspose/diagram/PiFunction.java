/*
 * A formula function that ignores its inputs and always evaluates to pi, printing itself as
 * "pi()".
 */
package com.aspose.diagram;

class PiFunction implements ValueSource {

    public PiFunction() {}

    @Override
    public double evaluate(final double[] array, final int n) {
        return 3.141592653589793;
    }

    @Override
    public boolean isSingleArg(final int n) {
        return n == 0;
    }

    @Override
    public String toString() {
        return "pi()";
    }
}
