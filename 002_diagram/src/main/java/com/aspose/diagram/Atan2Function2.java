package com.aspose.diagram;

class Atan2Function2 extends FormulaFunction
{
	public Atan2Function2()
	{
		// Registered under the name ATAN2 with two arguments.
		super(2, "ATAN2", 16402);
	}
}
