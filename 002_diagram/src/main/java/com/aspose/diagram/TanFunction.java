/*
 * Evaluates tan of the first parameter in radians, ignores index, and reports single-argument use
 * only for one parameter.
 */
package com.aspose.diagram;

class TanFunction implements ValueSource
{
	@Override
	public double evaluate(double[] parameters, int index)
	{
		return Math.tan(parameters[0]);
	}

	@Override
	public boolean isSingleArg(int parametersCount)
	{
		return parametersCount == 1;
	}

	@Override
	public String toString()
	{
		return "tan(x)";
	}
}
