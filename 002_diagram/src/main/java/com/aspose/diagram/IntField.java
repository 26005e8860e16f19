package com.aspose.diagram;

/**
 * Passes 1, the name INT and its code to FormulaFunction, and adds nothing else.
 */
class IntField extends FormulaFunction {
	public IntField() {
		super(1, "INT", 16445);
	}

}
