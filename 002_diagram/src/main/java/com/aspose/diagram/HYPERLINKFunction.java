/*
 * Defines the HYPERLINK function token, built either from a header byte array or with no bytes at
 * all.
 */
package com.aspose.diagram;

class HYPERLINKFunction extends FunctionToken {

	public HYPERLINKFunction(byte[] header, int headerSize) throws Exception {
		super(header, headerSize, "HYPERLINK", 1073741980);
	}

	public HYPERLINKFunction() {
		super("HYPERLINK", 1073741980);
	}

}
