package com.aspose.diagram;

class TextHeightFunction extends FormulaFunction {

	public TextHeightFunction() {
		// Binds the name TEXTHEIGHT to this class, and the two numbers are passed to
		// FormulaFunction as they stand.
		super(2, "TEXTHEIGHT", 16430);
	}

}
