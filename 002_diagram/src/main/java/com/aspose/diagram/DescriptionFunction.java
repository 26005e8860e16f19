package com.aspose.diagram;

/**
 * Formula function named DESCRIPTION. It adds nothing beyond the values passed to FormulaFunction.
 */
class DescriptionFunction
	extends FormulaFunction
{
	public DescriptionFunction()
	{
		super(0, "DESCRIPTION", 16556);
	}
}
