/*
 * Defines the PLAYSOUND function token, read from a buffer at an offset or built empty.
 */
package com.aspose.diagram;

class PLAYSOUNDFunction extends FunctionToken
{
	public PLAYSOUNDFunction(byte[] buffer, int offset) throws Exception
	{
		super(buffer, offset, "PLAYSOUND", 0x40000081);
	}

	public PLAYSOUNDFunction()
	{
		super("PLAYSOUND", 0x40000081);
	}
}
