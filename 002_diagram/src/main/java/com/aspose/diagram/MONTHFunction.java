/*
 * Declares the MONTH function token, built either from raw bytes at a start offset or from only
 * its name and code.
 */
package com.aspose.diagram;

class MONTHFunction extends FunctionToken {
	public MONTHFunction(byte[] rawData, int pointerToBegin) throws Exception {
		super(rawData, pointerToBegin, "MONTH", 1073741971);
	}

	public MONTHFunction() {
		super("MONTH", 1073741971);
	}
}
