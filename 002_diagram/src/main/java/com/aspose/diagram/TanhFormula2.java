package com.aspose.diagram;

/// <summary>
/// Implements TANH function
/// </summary>
class TanhFormula2 extends ConstantBase
{
	/// <summary>
	/// Creates a new instance of TanhFormula2
	/// </summary>
	public TanhFormula2()
	{
		// Ties the TANH name to its fixed function code.
		super(1, "TANH", 0x40000029);
	}
}
