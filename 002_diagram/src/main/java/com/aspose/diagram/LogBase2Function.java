/*
 * A one-argument formula function that returns the base-2 logarithm by change of base, so 8 gives
 * 3 and 1 gives 0.
 */
package com.aspose.diagram;

class LogBase2Function implements ValueSource {

    public LogBase2Function() {
    }

    @Override
    public double evaluate(double[] arguments, int propertyMask) {
        return Math.log(arguments[0]) / Math.log(2);
    }

    @Override
    public boolean isSingleArg(int count) {
        return count == 1;
    }

    @Override
    public String toString() {
        return "lg(x)";
    }
}
