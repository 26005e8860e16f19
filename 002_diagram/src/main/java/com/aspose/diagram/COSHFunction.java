package com.aspose.diagram;

class COSHFunction extends FunctionFormula {
	/**
	 * Represents the visio COSH function (Hyperbolic Cosine)
	 */

	// ---- Methods
	public COSHFunction() {
		// Unlike the FormulaFunction classes, COSH passes the code 0x40000025 to FunctionFormula.
		super((int) 1, "COSH", 0x40000025);
	}
}
