package com.aspose.diagram;

/**
 * Passes 0, the name TITLE and its code to FormulaFunction, and adds nothing else.
 */
class TitleField extends FormulaFunction {
	public TitleField() {
		super(0, "TITLE", 16561);
	}

}
