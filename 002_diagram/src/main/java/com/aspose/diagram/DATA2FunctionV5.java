/*
 * DATA2 as a ConstantWithDataBase token, read from bytes at a start position or built empty.
 */
package com.aspose.diagram;

class DATA2FunctionV5 extends ConstantWithDataBase {
	public DATA2FunctionV5(byte[] rawData, int pointerToBegin) {
		super(rawData, pointerToBegin, "DATA2", 16570);
	}

	public DATA2FunctionV5() {
		super("DATA2", 16570);
	}
}
