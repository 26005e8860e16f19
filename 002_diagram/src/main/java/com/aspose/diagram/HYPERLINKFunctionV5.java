/*
 * HYPERLINK entry with code 0x409C, read from bytes at an offset or created without data.
 */
package com.aspose.diagram;

class HYPERLINKFunctionV5 extends ConstantWithDataBase {
	public HYPERLINKFunctionV5(byte[] bytes, int offset) {
		super(bytes, offset, "HYPERLINK", 0x409C);
	}

	public HYPERLINKFunctionV5() {
		super("HYPERLINK", 0x409C);
	}
}
