package com.aspose.diagram;

class RewidenFunction extends FormulaFunction
{
	public RewidenFunction()
	{
		super(3, "REWIDEN", 16599);
	}
}
