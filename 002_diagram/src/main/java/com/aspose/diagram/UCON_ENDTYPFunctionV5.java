/*
 * Fixed constructor arguments go straight to FormulaFunction; no behavior is added here.
 */
package com.aspose.diagram;

/**
 * Formula function _UCON_ENDTYP.
 */
class UCON_ENDTYPFunctionV5 extends FormulaFunction {
	public UCON_ENDTYPFunctionV5() {
		super(5, "_UCON_ENDTYP", 0x406f);
	}
}
