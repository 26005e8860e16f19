package com.aspose.diagram;

/**
  Returns the sign (1 for positive, 0 for zero, -1 for negative) of a number.
 */
class SignFunction implements ValueSource {

	public SignFunction() {
	}

	@Override
	public double evaluate(double[] values, int nArgs){
		// Only values[0] is read. NaN fails both comparisons and yields 0.
		if (values[0] > 0){
			return 1.0;
		}
		if (values[0] < 0){
			return -1.0;
		}
		return 0.0;
	}

	@Override
	public boolean isSingleArg(int nArgs){
		return (nArgs == 1);
	}

	@Override
	public String toString(){
		return "sign(x)";
	}
	
}
