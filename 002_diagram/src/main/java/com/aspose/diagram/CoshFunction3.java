package com.aspose.diagram;

class CoshFunction3 extends ConstantBase {
	/**
	 * Represents the visio COSH function (Hyperbolic Cosine)
	 */

	// ---- Methods
	public CoshFunction3() {
		// Unlike the FormulaFunction classes, COSH passes the code 0x40000025 to ConstantBase.
		super((int) 1, "COSH", 0x40000025);
	}
}
