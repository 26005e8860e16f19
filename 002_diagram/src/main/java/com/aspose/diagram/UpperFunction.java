package com.aspose.diagram;

class UpperFunction extends FunctionFormula
{
	public UpperFunction()
	{
		// Fixed UPPER name and code; behaviour comes from FunctionFormula.
		super(1, "UPPER", 1073741976);
	}
}
