package com.aspose.diagram;

/// <summary>
/// Implements LOCTOPAR function
/// </summary>
class LOCTOPARFunction extends FunctionFormula
{
	/// <summary>
	/// Creates a new instance of LOCTOPARFunction
	/// </summary>
	public LOCTOPARFunction()
	{
		super(3, "LOCTOPAR", 0x400000a3);
	}

	/// <summary>
	/// Returns 'Token' part of the record
	/// </summary>
	@Override
	protected byte getTag()
	{
		// Overrides the token byte used when this function is encoded.
		return 0x7A;
	}
}
