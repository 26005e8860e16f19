package com.aspose.diagram;

class COSFunctionV5 extends FormulaFunction {
	/**
	 * Represents the visio COS function
	 */
	
	// ---- Methods
	public COSFunctionV5() {
		// The 1, the name COS and the code 0x4024 are passed unchanged to FormulaFunction.
		super((int) 1, "COS", (int) 0x4024);
	}
}
