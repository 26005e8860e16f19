/*
 * A function token named RIGHT with a fixed code, either parsed from bytes at an offset or built
 * directly.
 */
package com.aspose.diagram;

class RIGHTFunction extends FunctionToken
{
	public RIGHTFunction(byte[] bytes, int offset) throws Exception
	{
		super(bytes, offset, "RIGHT", 0x400000D0);
	}

	public RIGHTFunction()
	{
		super("RIGHT", 0x400000D0);
	}
}
