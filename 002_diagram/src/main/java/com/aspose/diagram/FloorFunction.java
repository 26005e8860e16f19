package com.aspose.diagram;

/**
 * Computes the floor of the argument.
 */
class FloorFunction implements ValueSource {

    @Override
    public double evaluate(double[] args, int argCount) {
        // Only args[0] is read, and evaluate ignores argCount. Example: -2.5 gives -3.
        double value = args[0];
        return (double) java.lang.Math.floor(value);
    }

    @Override
    public boolean isSingleArg(int argCount) {
        // Returns true only for exactly one argument.
        return argCount == 1;
    }

    @Override
    public String toString() {
        return ("floor(x)");
    }

    /**
     * Initializes a new function instance.
     */
    public FloorFunction() {
    }
}
