package com.aspose.diagram;

class TrimFunction extends FormulaFunction {
	public TrimFunction() {
		// The id here falls in the 0x40xx range, like THEME.
		super(1, "TRIM", 0x40d1);
	}
}
