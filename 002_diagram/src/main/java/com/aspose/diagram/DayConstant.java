package com.aspose.diagram;

class DayConstant extends ConstantWithIdBase {

	/**
	 * Both constructors pass the same name and code, so either path yields the same identity.
	 */
	public DayConstant(byte[] buffer, int n) throws Exception {
		super(buffer, n, "DAY", 1073741972);
	}

	public DayConstant() {
		super("DAY", 1073741972);
	}
}
