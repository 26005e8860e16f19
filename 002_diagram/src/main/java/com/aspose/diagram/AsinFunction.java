package com.aspose.diagram;

class AsinFunction extends ConstantBase {
	public AsinFunction() {
		// The id here is in the 0x400000xx form, like RUNMACRO and FILENAME.
		super(1, "ASIN", 0x40000059);
	}
}
