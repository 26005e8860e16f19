/*
 * Absolute-value function: evaluate returns the absolute value of values[0] and ignores count, and
 * isSingleArg is true only for exactly one argument.
 */
package com.aspose.diagram;

class AbsFunction implements ValueSource
{
	public AbsFunction()
	{
	}

	@Override
	public double evaluate(double[] values, int count)
	{
		return java.lang.Math.abs(values[0]);
	}

	@Override
	public boolean isSingleArg(int count)
	{
		return count == 1;
	}

	@Override
	public String toString()
	{
		return "abs(x)";
	}
}
