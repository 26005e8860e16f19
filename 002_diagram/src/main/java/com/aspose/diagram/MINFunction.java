/*
 * MIN token read from data at an offset, which can throw, or built from name and code 0x4000000A
 * alone.
 */
package com.aspose.diagram;

class MINFunction extends FunctionToken
{

	public MINFunction(byte[] internalData, int offset) throws Exception {
		super(internalData, offset,  "MIN", 0x4000000A);
	}

	public MINFunction() {
		super(  "MIN", 0x4000000A);
	}

}
