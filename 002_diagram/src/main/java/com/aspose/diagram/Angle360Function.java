package com.aspose.diagram;

class Angle360Function extends FunctionFormula {
	
	public Angle360Function() {
		// Binds the name ANG360 to this class, and the two numbers are passed to FunctionFormula
		// as they stand.
		super(1, "ANG360", 1073741917);
	}
}
