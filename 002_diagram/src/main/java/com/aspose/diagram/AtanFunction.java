/*
 * Computes the arctangent of its first argument, in radians between -π/2 and π/2, and accepts
 * exactly one argument.
 */
package com.aspose.diagram;

class AtanFunction implements ValueSource
{
    @Override
    public double evaluate(double[] args, int argsLen)
    {
        return Math.atan(args[0]);
    }

    @Override
    public boolean isSingleArg(int argCount)
    {
        return argCount == 1;
    }

    @Override
    public String toString()
    {
        return "atan(x)";
    }
}
