package com.aspose.diagram;

class MagnitudeFunction extends FormulaFunction {
	/**
	 * Represents the visio MAGNITUDE function
	 */
	
	// ---- Methods
	public MagnitudeFunction() {
		// The 4, the name MAGNITUDE and the code 0x4042 are passed unchanged to FormulaFunction.
		super((int) 4, "MAGNITUDE", (int) 0x4042);
	}
}
