package com.aspose.diagram;

/**
 * LUMDIFF node; it holds no state beyond what FormulaFunction keeps.
 */
class LumDiffFormula extends FormulaFunction
{
	public LumDiffFormula()
	{
		super(2, "LUMDIFF", 16607);
	}
}
