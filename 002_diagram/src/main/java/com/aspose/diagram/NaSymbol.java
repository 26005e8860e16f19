package com.aspose.diagram;

/**
 * No constructor input, so every instance has the same name and code.
 */
class NaSymbol extends FormulaFunction
{
	public NaSymbol()
	{
		super(0, "NA", 0x404A);
	}
}
