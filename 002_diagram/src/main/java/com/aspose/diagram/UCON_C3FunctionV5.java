package com.aspose.diagram;

/// <summary>
/// (_UCON_C3) Represents a _UCON_C3 symbol in the formula stack
/// </summary>
class UCON_C3FunctionV5 extends FormulaFunction
{
	
	/**
	 * No constructor input; every instance is identical.
	 */
	public UCON_C3FunctionV5()
	{
		super(2, "_UCON_C3", 0x4074);
	}
}
