/*
 * Binds the name TEXTHEIGHT to the values 2 and 16430 in FormulaFunction.
 */
package com.aspose.diagram;

class TEXTHEIGHTFunctionV5 extends FormulaFunction {

	public TEXTHEIGHTFunctionV5() {
		super(2, "TEXTHEIGHT", 16430);
	}

}
