package com.aspose.diagram;

/**
 * Converts text to lowercase.
 */
class LOWERFunctionV5 extends FormulaFunction {
	public LOWERFunctionV5() {
		// Binds the formula name LOWER to code 0x4099.
		super(1, "LOWER", 0x4099);
	}
}
