package com.aspose.diagram;

/// <summary>
/// (_XFTRIGGER) Represents a _XFTRIGGER symbol in the formula stack
/// </summary>
class XfTriggerSymbol extends FormulaFunction
{
	
	/**
	 * No constructor input; every instance is identical.
	 */
	public XfTriggerSymbol()
	{
		super(1, "_XFTRIGGER", 0x4073);
	}
}
