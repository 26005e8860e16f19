package com.aspose.diagram;

/**
 * Formula function named HELP. All of its behaviour comes from FormulaFunction.
 */
class HelpFlag extends FormulaFunction
{

	public HelpFlag()
	{
		super(1, "HELP", 16466);
	}
}
