package com.aspose.diagram;

class BlankFunction extends FormulaFunction
{
	public BlankFunction()
	{
		super(0, "", 0x4013);
	}
}
