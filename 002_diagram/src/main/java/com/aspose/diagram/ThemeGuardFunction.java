package com.aspose.diagram;

/**
 * Formula function THEMEGUARD, with the code passed to the base constructor.
 */
class ThemeGuardFunction extends FormulaFunction 
{
	public ThemeGuardFunction()
	{		
		super(1, "THEMEGUARD", 0x40e3);
	}

}
