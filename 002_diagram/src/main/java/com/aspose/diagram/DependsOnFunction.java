package com.aspose.diagram;

/**
 * DEPENDSON token. One constructor reads from internal data at an offset, the other takes no data.
 */
class DependsOnFunction extends FunctionToken
{

	public DependsOnFunction(byte[] internalData, int offset) throws Exception {
		super(internalData, offset,  "DEPENDSON", 0x4000007A);
	}

	public DependsOnFunction() {
		super(  "DEPENDSON", 0x4000007A);
	}

}
