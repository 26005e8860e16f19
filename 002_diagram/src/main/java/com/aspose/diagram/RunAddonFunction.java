package com.aspose.diagram;

class RunAddonFunction extends FormulaFunction
{
	public RunAddonFunction()
	{
		super(1, "RUNADDON", 16465);
	}
}
