package com.aspose.diagram;

class LocToParFunction extends FormulaFunction {
	
	public LocToParFunction() {
		// The 3, the name LOCTOPAR and the code 0x40A3 are passed unchanged to FormulaFunction.
		super(3, "LOCTOPAR", 0x40A3);
	}
}
