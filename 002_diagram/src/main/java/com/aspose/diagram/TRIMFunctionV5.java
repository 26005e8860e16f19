/*
 * Binds the name TRIM to the values 1 and 0x40d1 in FormulaFunction.
 */
package com.aspose.diagram;

class TRIMFunctionV5 extends FormulaFunction {
	public TRIMFunctionV5() {
		super(1, "TRIM", 0x40d1);
	}
}
