/*
 * Computes the inverse hyperbolic tangent of a single argument as a value source.
 */
package com.aspose.diagram;

class AtanhFunction implements ValueSource
{

	public AtanhFunction()
	{
	}

	@Override
	public double evaluate(double[] args, int row)
	{
		// Uses (ln(1+x) - ln(1-x)) / 2, so x = 0.5 gives about 0.549 and x = 1 gives positive
		// infinity.
		return (Math.log(1.0 + args[0]) - Math.log(1.0 - args[0])) / 2;
	}

	@Override
	public boolean isSingleArg(int nargs)
	{
		return (nargs == 1);
	}

	@Override
	public String toString()
	{
		return "atanh(x)";
	}

}
