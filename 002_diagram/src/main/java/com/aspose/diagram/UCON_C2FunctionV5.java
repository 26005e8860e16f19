/*
 * Symbol _UCON_C2, defined only by the values passed to FormulaFunction.
 */
package com.aspose.diagram;

class UCON_C2FunctionV5 extends FormulaFunction {
	
	public UCON_C2FunctionV5() {
		super(2, "_UCON_C2", 16486);
	}

}
