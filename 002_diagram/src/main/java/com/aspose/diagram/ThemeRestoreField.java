package com.aspose.diagram;

/**
 * THEMERESTORE function, defined only by the values passed to FormulaFunction.
 */
class ThemeRestoreField extends FormulaFunction
{
	public ThemeRestoreField()
	{
		super(1, "THEMERESTORE", 16613);
	}
}
