/*
 * Value source for exp(x), returning e raised to args[0]. start is ignored, and isSingleArg is
 * true only for 1.
 */
package com.aspose.diagram;

class ExpFunction implements ValueSource {
	public ExpFunction() {
	}

	@Override
	public double evaluate(double[] args, int start) {
		return Math.exp(args[0]);
	}

	@Override
	public boolean isSingleArg(int min_excl) {
		return min_excl == 1;
	}

	@Override
	public String toString() {
		return "exp(x)";
	}
}
