package com.aspose.diagram;

class GreenColor extends FormulaFunction
{
	public GreenColor()
	{
		// Every instance describes the same fixed GREEN function.
		super(1, "GREEN", 0x4086);
	}
}
