/*
 * Returns the largest of the first len values, or Double.MAX_VALUE when len is zero; isSingleArg
 * accepts any non-negative count.
 */
package com.aspose.diagram;

class MaxFunction implements ValueSource
{
	public MaxFunction()
	{
	}

	@Override
	public double evaluate(double[] v, int len)
	{
		if (len == 0)
		{
			return Double.MAX_VALUE;
		}

		double max = -1.7976931348623157e+308;
		for (int i = 0; i < len; i++)
		{
			if (v[i] > max)
			{
				max = v[i];
			}
		}

		return max;
	}

	@Override
	public boolean isSingleArg(int value)
	{
		return value >= 0;
	}

	@Override
	public String toString()
	{
		return "max(x1, x2, ..., xn)";
	}
}
