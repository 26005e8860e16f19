/*
 * Passes the name YEAR and code 16530 to the base class, with or without stored bytes.
 */
package com.aspose.diagram;

class YEARFunctionV5 extends ConstantWithDataBase {

	public YEARFunctionV5(byte[] bytes, int n) {
		super(bytes, n, "YEAR", 16530);
	}

	public YEARFunctionV5() {
		super("YEAR", 16530);
	}
}
