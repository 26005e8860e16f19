package com.aspose.diagram;

/**
 * MIN token. One constructor reads from internal data at an offset, the other takes no data.
 */
class MinFunction2 extends FunctionToken
{

	public MinFunction2(byte[] internalData, int offset) throws Exception {
		super(internalData, offset,  "MIN", 0x4000000A);
	}

	public MinFunction2() {
		super(  "MIN", 0x4000000A);
	}

}
