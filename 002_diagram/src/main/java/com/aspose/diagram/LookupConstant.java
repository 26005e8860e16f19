package com.aspose.diagram;

class LookupConstant extends ConstantWithIdBase {

	/**
	 * Both constructors pass the same name and code, so either path yields the same identity.
	 */
	public LookupConstant(byte[] buffer, int n) throws Exception {
		super(buffer, n, "LOOKUP", 1073741951);
	}

	public LookupConstant() {
		super("LOOKUP", 1073741951);
	}
}
