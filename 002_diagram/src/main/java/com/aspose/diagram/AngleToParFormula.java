package com.aspose.diagram;

class AngleToParFormula extends FunctionFormula {
	public AngleToParFormula() {
		super(3, "ANGLETOPAR", 0x400000A5);
	}

	@Override
	protected byte getTag() {
		return 122;
	}
}
