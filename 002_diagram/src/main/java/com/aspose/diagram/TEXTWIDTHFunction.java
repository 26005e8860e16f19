package com.aspose.diagram;

/**
 * Constant named TEXTWIDTH. Both constructors pass the same name and number to FunctionToken.
 */
class TEXTWIDTHFunction extends FunctionToken
{
	public TEXTWIDTHFunction(byte[] data, int offset) throws Exception
	{
		super(data, offset, "TEXTWIDTH", 1073741869);
	}

	public TEXTWIDTHFunction()
	{
		super("TEXTWIDTH", 1073741869);
	}
}
