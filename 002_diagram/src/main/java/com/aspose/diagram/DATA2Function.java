package com.aspose.diagram;

/// <summary>
/// (DATA2) Represents a block token in the formula stack
/// </summary>
class DATA2Function extends FunctionToken
{
	/// <summary>
	/// Constructor
	/// </summary>
	/// <param name="data">Byte array containing DATA2 token</param>
	/// <param name="offset">Position of the token in the array</param>
	public DATA2Function(byte[] data, int offset) throws Exception
	{
		// Parses the DATA2 token found at offset in data. The no-argument constructor builds one
		// without input bytes.
		super(data, offset, "DATA2", 0x400000BA);
	}
	
	/**
	 * Constructor 
	 */
	public DATA2Function()
	{
		super("DATA2", 0x400000BA);
	}
	
	@Override
	protected byte tokenType()
	{
		// Every DATA2 block reports the fixed type byte 0x7B.
		return (byte)0x7B;
	}
}
