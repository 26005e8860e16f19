package com.aspose.diagram;

class HueColor extends FunctionFormula {
	/**
	 * One-argument HUE function. It shares tag 0x7a with HslColor and RedColor.
	 */
	public HueColor() {
		super(1, "HUE", 1073741960);
	}

	@Override
	protected byte getTag() {
		return 0x7a;
	}
}
