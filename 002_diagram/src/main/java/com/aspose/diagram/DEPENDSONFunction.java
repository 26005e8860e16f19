/*
 * A function token named DEPENDSON, built either from record bytes at an offset or with no data.
 */
package com.aspose.diagram;

class DEPENDSONFunction extends FunctionToken
{

	public DEPENDSONFunction(byte[] internalData, int offset) throws Exception {
		super(internalData, offset,  "DEPENDSON", 0x4000007A);
	}

	public DEPENDSONFunction() {
		super(  "DEPENDSON", 0x4000007A);
	}

}
