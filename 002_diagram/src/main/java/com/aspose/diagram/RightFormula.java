package com.aspose.diagram;

/**
 * Constant RIGHT, built either from bytes at an offset or standalone.
 */
class RightFormula extends ConstantWithIdBase
{
	public RightFormula(byte[] bytes, int offset) throws Exception
	{
		super(bytes, offset, "RIGHT", 0x400000D0);
	}

	public RightFormula()
	{
		super("RIGHT", 0x400000D0);
	}
}
