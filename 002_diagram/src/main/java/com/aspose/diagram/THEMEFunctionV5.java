/*
 * Binds the name THEME to the values 1 and 0x40db in FormulaFunction.
 */
package com.aspose.diagram;

class THEMEFunctionV5 extends FormulaFunction {
	public THEMEFunctionV5() {
		super(1, "THEME", 0x40db);
	}
}
