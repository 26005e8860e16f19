/*
 * A formula function that takes no arguments and always evaluates to Euler's number e, ignoring
 * the argument array and the property mask.
 */
package com.aspose.diagram;

class EulerFunction implements ValueSource {

    public EulerFunction() {
    }

    @Override
    public double evaluate(double[] arguments, int propertyMask) {
        return 2.718281828459045;
    }

    @Override
    public boolean isSingleArg(int count) {
        return count == 0;
    }

    @Override
    public String toString() {
        return "e()";
    }
}
