package com.aspose.diagram;

class HSLFunction extends FunctionFormula {
	/**
	 * Three-argument HSL function. It shares tag 0x7a with HUEFunction and REDFunction.
	 */
	public HSLFunction() {
		super(3, "HSL", 1073741956);
	}

	@Override
	protected byte getTag() {
		return 0x7a;
	}
}
