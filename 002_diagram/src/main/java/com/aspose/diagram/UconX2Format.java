package com.aspose.diagram;

class UconX2Format extends FormulaFunction
{
	public UconX2Format()
	{
		// Defines formula function _UCON_X2. The numeric arguments go to FormulaFunction
		// unchanged.
		super(8, "_UCON_X2", 16490);
	}
}
