package com.aspose.diagram;

class SubjectCell extends FormulaFunction {
	/**
	 * The name and code are fixed, so every instance carries identical values.
	 */
	public SubjectCell() { super(0, "SUBJECT", 0x40B0);}
}
