package com.aspose.diagram;

class FILENAMEFunctionV5 extends FormulaFunction {
	/**
	 * Represents the visio FILENAME function
	 */
	
	// ---- Methods
	public FILENAMEFunctionV5() {
		// The 0, the name FILENAME and the code 0x40AE are passed unchanged to FormulaFunction.
		super(0, "FILENAME", (int) 0x40AE);
	}
}
