package com.aspose.diagram;

/// <summary>
/// (_UCON_C3) Represents a _UCON_C3 symbol in the formula stack
/// </summary>
class UconC3Symbol extends FormulaFunction
{
	
	/**
	 * No constructor input; every instance is identical.
	 */
	public UconC3Symbol()
	{
		super(2, "_UCON_C3", 0x4074);
	}
}
