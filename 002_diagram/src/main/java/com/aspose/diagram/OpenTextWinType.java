package com.aspose.diagram;

/**
 * Formula function OPENTEXTWIN.
 */
class OpenTextWinType extends FormulaFunction {
	public OpenTextWinType() {
		// Binds the formula name OPENTEXTWIN to code 0x404c.
		super(0, "OPENTEXTWIN", 0x404c);
	}
}
