/*
 * Names CY with code 0x40000097 for FunctionToken; only the byte-reading constructor declares
 * Exception.
 */
package com.aspose.diagram;

class CYFunction extends FunctionToken
{
	public CYFunction(byte[] source, int offset) throws Exception
	{
		super(source, offset, "CY", 0x40000097);
	}

	public CYFunction()
	{
		super("CY", 0x40000097);
	}
}
