package com.aspose.diagram;

/**
 * Passes 1, the name RAD and its code to FormulaFunction, and adds nothing else.
 */
class RadianField extends FormulaFunction {
	public RadianField() {
		super(1, "RAD", 16404);
	}

}
