package com.aspose.diagram;

class IsErrFunction extends FormulaFunction
{
	public IsErrFunction()
	{
		super(1, "ISERR", 16468);
	}
}
