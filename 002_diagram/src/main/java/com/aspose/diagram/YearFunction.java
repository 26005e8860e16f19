package com.aspose.diagram;

/**
 * YEAR token. One constructor reads from internal data at an offset, the other takes no data.
 */
class YearFunction extends FunctionToken
{

	public YearFunction(byte[] internalData, int offset) throws Exception {
		super(internalData, offset,  "YEAR", 0x40000092);
	}

	public YearFunction() {
		super(  "YEAR", 0x40000092);
	}

}
