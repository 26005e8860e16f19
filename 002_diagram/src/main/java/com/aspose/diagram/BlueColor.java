package com.aspose.diagram;

/**
 * Formula entry for BLUE. All its values are fixed in the constructor, so instances carry no
 * state.
 */
class BlueColor extends FormulaFunction {
	public BlueColor() {
		super(1, "BLUE", 0x4087);
	}
}
