package com.aspose.diagram;

class MonthRecord extends FunctionToken {
	/**
	 * MONTH function token. This constructor reads from rawData starting at pointerToBegin and may
	 * throw.
	 */
	public MonthRecord(byte[] rawData, int pointerToBegin) throws Exception {
		super(rawData, pointerToBegin, "MONTH", 1073741971);
	}

	public MonthRecord() {
		super("MONTH", 1073741971);
	}
}
