/*
 * Contract for evaluating a function over an argument array and a count.
 */
package com.aspose.diagram;

interface ValueSource {
    public double evaluate(double[] args, int length);

    public boolean isSingleArg(int length);
}
