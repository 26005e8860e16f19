package com.aspose.diagram;

class ToneFunction2 extends FormulaFunction
{
	public ToneFunction2()
	{
		super(2, "TONE", 0x40DE);
	}
}
