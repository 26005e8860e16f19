package com.aspose.diagram;

class HslColor extends FunctionFormula {
	/**
	 * Three-argument HSL function. It shares tag 0x7a with HueColor and RedColor.
	 */
	public HslColor() {
		super(3, "HSL", 1073741956);
	}

	@Override
	protected byte getTag() {
		return 0x7a;
	}
}
