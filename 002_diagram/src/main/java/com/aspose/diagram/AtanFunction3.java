package com.aspose.diagram;

/**
 * Formula function named ATAN. It adds nothing beyond the values passed to FormulaFunction.
 */
class AtanFunction3
	extends FormulaFunction
{
	public AtanFunction3()
	{
		super(1, "ATAN", 16474);
	}
}
