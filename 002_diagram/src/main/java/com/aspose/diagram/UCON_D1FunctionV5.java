/*
 * Symbol _UCON_D1, defined only by the values passed to FormulaFunction.
 */
package com.aspose.diagram;

class UCON_D1FunctionV5 extends FormulaFunction {

	public UCON_D1FunctionV5() {
		super(5, "_UCON_D1", 0x4067);
	}
}
