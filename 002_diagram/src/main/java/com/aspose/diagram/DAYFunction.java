/*
 * Function token DAY with a fixed code, read from a buffer at an offset or created bare.
 */
package com.aspose.diagram;

class DAYFunction extends FunctionToken {

	public DAYFunction(byte[] buffer, int n) throws Exception {
		super(buffer, n, "DAY", 1073741972);
	}

	public DAYFunction() {
		super("DAY", 1073741972);
	}
}
