package com.aspose.diagram;

class BitXorFunction extends FormulaFunction
{
	public BitXorFunction()
	{
		super(2, "BITXOR", 0x4022);
	}
}
