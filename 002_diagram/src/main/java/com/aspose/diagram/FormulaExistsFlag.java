package com.aspose.diagram;

/**
 * Formula function named FORMULAEXISTS. All of its behaviour comes from FormulaFunction.
 */
class FormulaExistsFlag extends FormulaFunction
{

	public FormulaExistsFlag()
	{
		super(1, "FORMULAEXISTS", 16584);
	}
}
