/*
 * Minimum over a list of values. evaluate returns the smallest of the first count entries, or
 * -Double.MAX_VALUE when count is zero.
 */
package com.aspose.diagram;

class MinFunction implements ValueSource
{

    public MinFunction()
    {
    }


    @Override
    public double evaluate(double[] array, int count)
    {
        if (0 == count)
            return -1.7976931348623157E308;

        double min = Double.MAX_VALUE;
        for (int i = 0; i < count; i++)
        {
            if (array[i] < min)
                min = array[i];
        }

        return min;
    }


    @Override
    public boolean isSingleArg(int count)
    {
        // Any non-negative count is accepted, including zero.
        return (count >= 0);
    }


    @Override
    public String toString()
    {
        return "min(x1, x2, ..., xn)";
    }
}
