package com.aspose.diagram;

class LOG10Function extends FunctionFormula
{
	public LOG10Function()
	{
		// Fixed LOG10 name and code; behaviour comes from FunctionFormula.
		super(1, "LOG10", 1073741867);
	}
}
