/*
 * Computes a factorial as a double for use as a one-argument expression function shown as
 * "fact(n)". It multiplies the truncated first argument down to 2, so inputs of 1 or less give
 * 1.0.
 */
package com.aspose.diagram;

class FactorialFunction implements ValueSource
{
    @Override
    public double evaluate(final double[] args, final int argCount) {
        // The cast truncates toward zero, so 4.7 becomes 4 and gives 24.0. Zero and negative
        // values skip the loop and give 1.0. From 171 upward the product passes the double range
        // and becomes Infinity.
        final int value = (int)args[0];
        int i = value;
        double result = 1.0;
        while (i > 1) {
            result *= i;
            --i;
        }
        return result;
    }
    
    @Override
    public boolean isSingleArg(final int argCount) {
        return argCount == 1;
    }
    
    @Override
    public String toString() {
        return "fact(n)";
    }
}
