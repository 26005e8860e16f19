/*
 * Natural logarithm of the first argument via Math.log; isSingleArg accepts exactly one argument,
 * and toString gives ln(x).
 */
package com.aspose.diagram;

class LnFunction implements ValueSource {
	/**
	 * Represents the visio LN function
	 * 
	 */
	
	// ---- Methods
	public LnFunction() {
	}

	@Override
	public double evaluate(double[] args, int argCount) {
		return Math.log(args[0]);
	}

	@Override
	public boolean isSingleArg(int argCount) {
		return argCount == 1;
	}

	@Override
	public String toString() {
		return "ln(x)";
	}
}
