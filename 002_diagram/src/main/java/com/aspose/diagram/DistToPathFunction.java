package com.aspose.diagram;

class DistToPathFunction extends FormulaFunction
{
	public DistToPathFunction()
	{
		// Registered under the name DISTTOPATH with three arguments.
		super(3, "DISTTOPATH", 16626);
	}
}
