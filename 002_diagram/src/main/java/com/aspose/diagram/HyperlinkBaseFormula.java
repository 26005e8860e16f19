package com.aspose.diagram;

/// <summary>
/// Implements HYPERLINKBASE function
/// </summary>
class HyperlinkBaseFormula extends ConstantBase
{
	/// <summary>
	/// Creates a new instance of HyperlinkBaseFormula
	/// </summary>
	public HyperlinkBaseFormula()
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
