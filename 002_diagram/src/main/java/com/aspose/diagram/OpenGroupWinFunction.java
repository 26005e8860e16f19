package com.aspose.diagram;

/**
 * Formula function named OPENGROUPWIN. It adds nothing beyond the values passed to
 * FormulaFunction.
 */
class OpenGroupWinFunction
	extends FormulaFunction
{
	public OpenGroupWinFunction()
	{
		super(0, "OPENGROUPWIN", 16461);
	}
}
