package com.aspose.diagram;

class NotFunction extends FormulaFunction
{
	public NotFunction()
	{
		super(1, "NOT", 16415);
	}
}
