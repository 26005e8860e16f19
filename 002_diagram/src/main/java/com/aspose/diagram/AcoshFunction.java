/*
 * Computes the inverse hyperbolic cosine of its single argument for the expression evaluator.
 */
package com.aspose.diagram;

class AcoshFunction implements ValueSource
{
    public AcoshFunction()
    {
    }
    
    @Override
     public double evaluate(double args[], int ordinal)
    {
        double d = args[0];
        // For example, d = 1 gives ln(1) = 0, and any d below 1 makes the square root NaN.
        return 2D * Math.log(Math.sqrt((d + 1D) / 2D) + Math.sqrt((d - 1D) / 2D));
    }
    
    @Override
    public boolean isSingleArg(int i)
    {
        return i == 1;
    }

    @Override
    public String toString()
    {
        return "acosh(x)";
    }
}
