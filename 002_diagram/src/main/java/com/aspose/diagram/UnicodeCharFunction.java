package com.aspose.diagram;

/**
 * Formula function named UNICHAR, with code 0x40D6 and argument 1.
 */
class UnicodeCharFunction
		extends FormulaFunction
{
	public UnicodeCharFunction()
	{
		super(1, "UNICHAR", 0x40D6);
	}
}
