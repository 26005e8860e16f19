package com.aspose.diagram;

/**
 * LN function, defined only by the values passed to FormulaFunction.
 */
class LnFunction extends FormulaFunction
{
	public LnFunction()
	{
		super(1, "LN", 16426);
	}
}
