/*
 * Defines the RUNMACRO function token, built either from a byte array and offset or with no bytes
 * at all.
 */
package com.aspose.diagram;

class RUNMACROFunction extends FunctionToken {
	public RUNMACROFunction(byte[] bytes, int offset) throws Exception {
		super(bytes, offset, "RUNMACRO", 0x400000C7);
	}

	public RUNMACROFunction() {
		super("RUNMACRO", 0x400000C7);
	}
}
