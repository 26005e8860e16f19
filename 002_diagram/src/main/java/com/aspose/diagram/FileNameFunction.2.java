package com.aspose.diagram;

class FileNameFunction extends FormulaFunction {
	/**
	 * Represents the visio FILENAME function
	 */
	
	// ---- Methods
	public FileNameFunction() {
		// The 0, the name FILENAME and the code 0x40AE are passed unchanged to FormulaFunction.
		super(0, "FILENAME", (int) 0x40AE);
	}
}
