/*
 * Formula symbol _UCON_C1, set up wholly by fixed FormulaFunction constructor arguments.
 */
package com.aspose.diagram;

class UCON_C1FunctionV5 extends FormulaFunction {

	public UCON_C1FunctionV5() {
		super(5, "_UCON_C1", 0x4065);
	}
}
