package com.aspose.diagram;

/// <summary>
/// Implements _UCON_D2 function
/// </summary>
class UconD2Formula extends ConstantBase
{
	/// <summary>
	/// Creates a new instance of UconD2Formula
	/// </summary>
	public UconD2Formula()
	{
		// Ties the _UCON_D2 name to its fixed function code.
		super(2, "_UCON_D2", 0x40000068);
	}
}
