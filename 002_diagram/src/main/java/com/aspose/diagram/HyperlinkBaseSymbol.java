package com.aspose.diagram;

/// <summary>
/// (HYPERLINKBASE) Represents a HYPERLINKBASE symbol in the formula stack
/// </summary>
class HyperlinkBaseSymbol extends FormulaFunction
{
	
	/**
	 * No constructor input; every instance is identical.
	 */
	public HyperlinkBaseSymbol()
	{
		super(0, "HYPERLINKBASE", 0x40B5);
	}
}
