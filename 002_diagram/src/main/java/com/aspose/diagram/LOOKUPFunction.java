/*
 * Both constructors give FunctionToken the name LOOKUP and code 1073741951 (0x4000007F); the
 * byte-array form also passes an index and declares throws Exception.
 */
package com.aspose.diagram;

class LOOKUPFunction extends FunctionToken {

	public LOOKUPFunction(byte[] buffer, int n) throws Exception {
		super(buffer, n, "LOOKUP", 1073741951);
	}

	public LOOKUPFunction() {
		super("LOOKUP", 1073741951);
	}
}
