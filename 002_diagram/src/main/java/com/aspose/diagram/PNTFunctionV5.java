/*
 * Fixed FormulaFunction entry PNT, code 16395, first argument 2; stateless.
 */
package com.aspose.diagram;

class PNTFunctionV5 extends FormulaFunction {

	public PNTFunctionV5() {
		super(2, "PNT", 16395);
	}
}
