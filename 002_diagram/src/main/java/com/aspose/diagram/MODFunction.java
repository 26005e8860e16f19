/*
 * Formula function _MOD, given 2; code 0x4000003E shares its low byte with MODFunctionV5.
 */
package com.aspose.diagram;

class MODFunction extends FunctionFormula {
	public MODFunction() {
		super(2, "_MOD", 1073741886);
	}
}
