/*
 * Evaluates a sum over the first argCount operands.
 */
package com.aspose.diagram;

class SumFunction implements ValueSource
{	
	public SumFunction()
	{
	}

	@Override
	public double evaluate(double[] operands, int argCount)
	{
		double result = 0;

		// Only the first argCount values are added: operands {1, 2, 3} with argCount 2 give 3, and
		// argCount 0 gives 0.
		for (int i = 0; i < argCount; i++)
		{
			result += operands[i];
		}

		return result;
	}

	@Override
	public boolean isSingleArg(int argCount)
	{
		// Returns true for any positive argument count.
		return argCount > 0;
	}

	@Override
	public String toString()
	{
		return "sum(x1, x2, ..., xn)";
	}
}
