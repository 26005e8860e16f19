package com.aspose.diagram;

class TintFunction extends FormulaFunction
{
	public TintFunction()
	{
		super(2, "TINT", 16604);
	}
}
