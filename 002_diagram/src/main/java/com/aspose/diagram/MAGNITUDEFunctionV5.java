package com.aspose.diagram;

class MAGNITUDEFunctionV5 extends FormulaFunction {
	/**
	 * Represents the visio MAGNITUDE function
	 */
	
	// ---- Methods
	public MAGNITUDEFunctionV5() {
		// The 4, the name MAGNITUDE and the code 0x4042 are passed unchanged to FormulaFunction.
		super((int) 4, "MAGNITUDE", (int) 0x4042);
	}
}
