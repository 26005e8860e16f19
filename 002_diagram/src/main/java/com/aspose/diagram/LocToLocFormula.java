package com.aspose.diagram;

class LocToLocFormula extends FormulaFunction {
	/**
	 * Three-argument function LOCTOLOC; the name and code are handed to FormulaFunction.
	 */
	public LocToLocFormula() {
		super(3, "LOCTOLOC", 0x40A2);
	}
}
