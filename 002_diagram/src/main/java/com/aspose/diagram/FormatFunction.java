package com.aspose.diagram;

class FormatFunction extends FunctionFormula
{
	public FormatFunction()
	{
		// Fixed FORMAT name and code; behaviour comes from FunctionFormula.
		super(2, "FORMAT", 1073741948);
	}
}
