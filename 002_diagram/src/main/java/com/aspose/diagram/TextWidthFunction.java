package com.aspose.diagram;

/**
 * Constant named TEXTWIDTH. Both constructors pass the same name and number to ConstantWithIdBase.
 */
class TextWidthFunction extends ConstantWithIdBase
{
	public TextWidthFunction(byte[] data, int offset) throws Exception
	{
		super(data, offset, "TEXTWIDTH", 1073741869);
	}

	public TextWidthFunction()
	{
		super("TEXTWIDTH", 1073741869);
	}
}
