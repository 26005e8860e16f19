package com.aspose.diagram;

class ThemeFunction extends FormulaFunction {
	public ThemeFunction() {
		// Passes the same leading 1 as TRIM.
		super(1, "THEME", 0x40db);
	}
}
