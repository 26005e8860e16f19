package com.aspose.diagram;

/// <summary>
/// (HYPERLINKBASE) Represents a HYPERLINKBASE symbol in the formula stack
/// </summary>
class HYPERLINKBASEFunctionV5 extends FormulaFunction
{
	
	/**
	 * No constructor input; every instance is identical.
	 */
	public HYPERLINKBASEFunctionV5()
	{
		super(0, "HYPERLINKBASE", 0x40B5);
	}
}
