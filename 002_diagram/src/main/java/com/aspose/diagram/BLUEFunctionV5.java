/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name BLUE and fixed
 * values.
 */
package com.aspose.diagram;

class BLUEFunctionV5 extends FormulaFunction {
	public BLUEFunctionV5() {
		super(1, "BLUE", 0x4087);
	}
}
