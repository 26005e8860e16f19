package com.aspose.diagram;

/// <summary>
/// Implements SECOND function
/// </summary>
class SECONDFunctionV5 extends ConstantWithDataBase
{
	/// <summary>
	/// Initializes a new instance of SECONDFunctionV5
	/// </summary>
	/// <param name="buffer">The source data buffer to be parsed</param>
	/// <param name="offset">The offset into the source buffer.</param>
	public SECONDFunctionV5(byte[] buffer, int offset)
	{
		// Parses from the buffer at offset under the SECOND name and code.
		super(buffer, offset, "SECOND", 0x00004091);
	}

	/// <summary>
	/// Create copy of the SECOND function
	/// </summary>
	public SECONDFunctionV5()
	{
		// Same name and code, without source bytes.
		super("SECOND", 0x00004091);
	}
}
