package com.aspose.diagram;

/// <summary>
/// (GOTOPAGE) Represents a GOTOPAGE symbol in the formula stack
/// </summary>
class GOTOPAGEFunctionV5 extends FormulaFunction
{
	
	
	/// <summary>
	/// Constructor
	/// </summary>
	public GOTOPAGEFunctionV5()
	{
		// Every instance carries the same GOTOPAGE name and code.
		super(1, "GOTOPAGE", 0x4050);
	}
}
