package com.aspose.diagram;

/// <summary>
/// Implements TANH function
/// </summary>
class TANHFunction extends FunctionFormula
{
	/// <summary>
	/// Creates a new instance of TANHFunction
	/// </summary>
	public TANHFunction()
	{
		// Ties the TANH name to its fixed function code.
		super(1, "TANH", 0x40000029);
	}
}
