package com.aspose.diagram;

class UpperFunction2 extends FormulaFunction
{
	public UpperFunction2()
	{
		// Registered under the name UPPER with one argument.
		super(1, "UPPER", 16536);
	}
}
