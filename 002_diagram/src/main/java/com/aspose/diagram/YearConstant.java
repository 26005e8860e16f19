package com.aspose.diagram;

class YearConstant extends ConstantWithDataBase {

	/**
	 * Both constructors pass the same name and code, so either path yields the same identity.
	 */
	public YearConstant(byte[] bytes, int n) {
		super(bytes, n, "YEAR", 16530);
	}

	public YearConstant() {
		super("YEAR", 16530);
	}
}
