package com.aspose.diagram;

/// <summary>
/// Implements HYPERLINKBASE function
/// </summary>
class HYPERLINKBASEFunction extends FunctionFormula
{
	/// <summary>
	/// Creates a new instance of HYPERLINKBASEFunction
	/// </summary>
	public HYPERLINKBASEFunction()
	{
		// Ties the HYPERLINKBASE name to its fixed function code.
		super(0, "HYPERLINKBASE", 0x400000b5);
	}

	/// <summary>
	/// Tag associated with this operation
	/// </summary>
	@Override
	protected byte getTag()
	{
		// Overrides the token byte used when this function is encoded.
		return 0x7a;
	}
}
