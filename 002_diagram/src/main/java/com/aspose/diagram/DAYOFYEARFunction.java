/*
 * Defines the DAYOFYEAR function token, built either by parsing a buffer at an offset or from
 * scratch with the same name and code.
 */
package com.aspose.diagram;

class DAYOFYEARFunction extends FunctionToken
{
	public DAYOFYEARFunction(byte [] buf, int offs) throws Exception
	{
		super(buf, offs, "DAYOFYEAR", 0x40000096);
	}

	public DAYOFYEARFunction()
	{
		super("DAYOFYEAR", 0x40000096);
	}
}
