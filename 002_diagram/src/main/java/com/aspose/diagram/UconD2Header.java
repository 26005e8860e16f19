package com.aspose.diagram;

class UconD2Header extends FormulaFunction
{
	/**
	 * The name and both numbers are passed unchanged to FormulaFunction.
	 */
	public UconD2Header() {
		super(2, "_UCON_D2", 16488);
	}
}
