package com.aspose.diagram;

/**
 * Formula function named TRUNC. It adds nothing beyond the values passed to FormulaFunction.
 */
class TruncFunction2
	extends FormulaFunction
{
	public TruncFunction2()
	{
		super(2, "TRUNC", 16448);
	}
}
