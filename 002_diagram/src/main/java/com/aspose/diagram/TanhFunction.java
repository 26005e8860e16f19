/*
 * Computes the hyperbolic tangent of one parameter.
 */
package com.aspose.diagram;

class TanhFunction implements ValueSource
{
	@Override
	public double evaluate(double[] parameters, int index)
	{
		// Uses (e^(2x)-1)/(e^(2x)+1), so x = 0 gives 0.
		double tmp = Math.pow(Math.E, (2 * parameters[0]));
		return (tmp-1d)/(tmp + 1d);
	}

	@Override
	public boolean isSingleArg(int parametersCount)
	{
		return parametersCount == 1;
	}

	@Override
	public String toString()
	{
		return "tanh(x)";
	}
}
