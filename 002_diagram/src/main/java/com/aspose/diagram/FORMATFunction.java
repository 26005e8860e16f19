package com.aspose.diagram;

class FORMATFunction extends FunctionFormula
{
	public FORMATFunction()
	{
		// Fixed FORMAT name and code; behaviour comes from FunctionFormula.
		super(2, "FORMAT", 1073741948);
	}
}
