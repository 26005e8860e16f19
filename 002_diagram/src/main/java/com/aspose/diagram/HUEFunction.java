package com.aspose.diagram;

class HUEFunction extends FunctionFormula {
	/**
	 * One-argument HUE function. It shares tag 0x7a with HSLFunction and REDFunction.
	 */
	public HUEFunction() {
		super(1, "HUE", 1073741960);
	}

	@Override
	protected byte getTag() {
		return 0x7a;
	}
}
