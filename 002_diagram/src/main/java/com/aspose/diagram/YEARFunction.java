/*
 * A function token named YEAR, built either from record bytes at an offset or with no data.
 */
package com.aspose.diagram;

class YEARFunction extends FunctionToken
{

	public YEARFunction(byte[] internalData, int offset) throws Exception {
		super(internalData, offset,  "YEAR", 0x40000092);
	}

	public YEARFunction() {
		super(  "YEAR", 0x40000092);
	}

}
