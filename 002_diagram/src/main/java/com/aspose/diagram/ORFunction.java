/*
 * OR function token, read from bytes at pos or built bare, with one code.
 */
package com.aspose.diagram;

class ORFunction
		extends FunctionToken
{
	public ORFunction(byte[] data, int pos) throws Exception
	{
		super(data, pos, "OR", 0x4000001E);
	}

	public ORFunction()
	{
		super("OR", 0x4000001E);
	}
}
