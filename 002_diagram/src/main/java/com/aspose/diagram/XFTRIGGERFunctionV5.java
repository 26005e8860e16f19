package com.aspose.diagram;

/// <summary>
/// (_XFTRIGGER) Represents a _XFTRIGGER symbol in the formula stack
/// </summary>
class XFTRIGGERFunctionV5 extends FormulaFunction
{
	
	/**
	 * No constructor input; every instance is identical.
	 */
	public XFTRIGGERFunctionV5()
	{
		super(1, "_XFTRIGGER", 0x4073);
	}
}
