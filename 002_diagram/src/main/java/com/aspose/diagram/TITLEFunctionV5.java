/*
 * Binds the name TITLE to the values 0 and 16561 in FormulaFunction.
 */
package com.aspose.diagram;

class TITLEFunctionV5 extends FormulaFunction {
	public TITLEFunctionV5() {
		super(0, "TITLE", 16561);
	}

}
