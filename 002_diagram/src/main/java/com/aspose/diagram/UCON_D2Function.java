package com.aspose.diagram;

/// <summary>
/// Implements _UCON_D2 function
/// </summary>
class UCON_D2Function extends FunctionFormula
{
	/// <summary>
	/// Creates a new instance of UCON_D2Function
	/// </summary>
	public UCON_D2Function()
	{
		// Ties the _UCON_D2 name to its fixed function code.
		super(2, "_UCON_D2", 0x40000068);
	}
}
