package com.aspose.diagram;

class RgbFunction extends FormulaFunction
{
	public RgbFunction()
	{
		super(3, "RGB", 16515);
	}
}
