/*
 * Returns the sine of the first argument in radians through Math.sin, so π/2 gives 1; isSingleArg
 * accepts only a count of exactly one.
 */
package com.aspose.diagram;

class SineFunction implements ValueSource {
	/**
	 * Represents the visio SIN function (Sine)
	 */
	
	// ---- Methods
	public SineFunction() {
	}

	@Override
	public double evaluate(double[] args, int argCount) {
		return Math.sin(args[0]);
	}

	@Override
	public boolean isSingleArg(int argCount) {
		return argCount == 1;
	}

	@Override
	public String toString() {
		return "sin(x)";
	}
}
