package com.aspose.diagram;

class SinhFunction2 extends FormulaFunction
{
	public SinhFunction2()
	{
		super(1, "SINH", 0x4027);
	}
}
