/*
 * Formula token for HASCATEGORY with code 0x400000FB, read from bytes at an offset or built empty.
 */
package com.aspose.diagram;

class HASCATEGORYFunction extends FunctionToken
{
	public HASCATEGORYFunction(byte[] bytes, int offset) throws Exception
	{
		super(bytes, offset, "HASCATEGORY", 0x400000FB);
	}

	public HASCATEGORYFunction()
	{
		super("HASCATEGORY", 0x400000FB);
	}

	@Override
	protected byte tokenType()
	{
		return 0x7B;
	}
}
