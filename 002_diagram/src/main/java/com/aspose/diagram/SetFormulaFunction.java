package com.aspose.diagram;

class SetFormulaFunction extends FormulaFunction {

	public SetFormulaFunction() {
		// Binds the name SETF to this class, and the two numbers are passed to FormulaFunction as
		// they stand.
		super(2, "SETF", 16510);
	}

}
