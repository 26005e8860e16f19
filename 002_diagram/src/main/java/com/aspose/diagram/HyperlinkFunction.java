package com.aspose.diagram;

class HyperlinkFunction extends ConstantWithDataBase {
	/**
	 * Both constructors must use the same name and id 0x409C.
	 */
	public HyperlinkFunction(byte[] bytes, int offset) {
		super(bytes, offset, "HYPERLINK", 0x409C);
	}

	public HyperlinkFunction() {
		super("HYPERLINK", 0x409C);
	}
}
