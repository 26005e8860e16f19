/*
 * Arc cosine value source. evaluate returns Math.acos of the first parameter and ignores the
 * index. isSingleArg accepts exactly one argument.
 */
package com.aspose.diagram;

/// <summary>
/// Arc cosine function class.
/// </summary>
class AcosFunction implements ValueSource
{
	@Override
	public double evaluate(double[] parameters, int index)
	{
		return Math.acos(parameters[0]);
	}

	@Override
	public boolean isSingleArg(int parametersCount)
	{
		return parametersCount == 1;
	}

	@Override
	public String toString()
	{
		return "acos(x)";
	}
}
