/*
 * DEG as a FunctionFormula; DEGFunctionV5 is its FormulaFunction form with another code.
 */
package com.aspose.diagram;

class DEGFunction extends FunctionFormula {
	public DEGFunction() {
		super(1, "DEG", 0x40000015);
	}
}
