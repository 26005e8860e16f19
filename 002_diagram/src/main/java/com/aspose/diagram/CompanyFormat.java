package com.aspose.diagram;

class CompanyFormat extends FormulaFunction
{
	public CompanyFormat()
	{
		// Defines formula function COMPANY. The numeric arguments go to FormulaFunction unchanged.
		super(0, "COMPANY", 16563);
	}
}
