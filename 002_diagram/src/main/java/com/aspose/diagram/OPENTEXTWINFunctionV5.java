/*
 * OPENTEXTWIN for the V5 table, with the same name and 0 as OPENTEXTWINFunction.
 */
package com.aspose.diagram;

/**
 * Formula function OPENTEXTWIN.
 */
class OPENTEXTWINFunctionV5 extends FormulaFunction {
	public OPENTEXTWINFunctionV5() {
		super(0, "OPENTEXTWIN", 0x404c);
	}
}
