package com.aspose.diagram;

/**
 * Converts text to lowercase.
 */
class LowerType extends FormulaFunction {
	public LowerType() {
		// Binds the formula name LOWER to code 0x4099.
		super(1, "LOWER", 0x4099);
	}
}
