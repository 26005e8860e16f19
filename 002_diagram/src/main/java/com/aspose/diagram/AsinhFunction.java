/*
 * Computes the inverse hyperbolic sine of its single argument for the expression evaluator.
 */
package com.aspose.diagram;

class AsinhFunction implements ValueSource
{
    public AsinhFunction()
    {
    }
    
    @Override
    public double evaluate(double args[], int ordinal)
    {
        double d = args[0];
        // This holds for every real d; for example, d = 0 gives ln(1) = 0.
        return Math.log(d + Math.sqrt(1D + d * d));
    }
    
    @Override
    public boolean isSingleArg(int i)
    {
        return i == 1;
    }

    @Override
    public String toString()
    {
        return "asinh(x)";
    }

}
