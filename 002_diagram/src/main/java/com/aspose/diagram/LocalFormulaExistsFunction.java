package com.aspose.diagram;

class LocalFormulaExistsFunction extends ConstantBase {
	public LocalFormulaExistsFunction() {
		// The leading 1 is the same value ASIN, TRIM and THEME pass.
		super(1, "LOCALFORMULAEXISTS", 0x400000C9);
	}
}
