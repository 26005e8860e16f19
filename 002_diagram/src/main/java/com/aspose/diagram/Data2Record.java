package com.aspose.diagram;

class Data2Record extends FunctionCall {
	/**
	 * DATA2 function record. This constructor reads from rawData starting at pointerToBegin.
	 */
	public Data2Record(byte[] rawData, int pointerToBegin) {
		super(rawData, pointerToBegin, "DATA2", 16570);
	}

	public Data2Record() {
		super("DATA2", 16570);
	}
}
