package com.aspose.diagram;

import java.util.Random;

/** Class that represents RAND formula ShapeSheet function. */
class RandomFunction implements ValueSource {

	/** Initializes a new instance of the RandomFunction class. */
	public RandomFunction() {}

	/**
	 * Computes function with given arguments.
	 * @param args An array of function arguments.
	 * @param argsCount Arguments count.
	 * @return Function result.
	 */
	@Override
	public double evaluate(final double[] args, final int argsCount) {
		// A new generator is created on every call, and the arguments are ignored. The result lies
		// in [0, 1).
		return new Random().nextDouble();
	}

	/**
	 * Checks correctness of arguments count.
	 * @param argsCount Arguments count.
	 * @return Flag indicating that arguments count is correct.
	 */
	@Override
	public boolean isSingleArg(final int argsCount) {
		// Only a call with no arguments is valid.
		return argsCount == 0;
	}

	/**
	 * Returns string representation of function instance.
	 * @return String representation of function instance.
	 */
	@Override
	public String toString() {
		return "rand()";
	}
}
