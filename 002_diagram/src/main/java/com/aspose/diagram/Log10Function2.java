package com.aspose.diagram;

class Log10Function2 extends FormulaFunction
{
	public Log10Function2()
	{
		// Declares LOG10. The base gets 1 and 16427 unchanged.
		super(1, "LOG10", 16427);
	}
}
