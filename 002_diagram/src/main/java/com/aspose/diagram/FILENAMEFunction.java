/*
 * FILENAME token with code 0x400000AE, written under tag 0x7a.
 */
package com.aspose.diagram;

class FILENAMEFunction extends FunctionFormula {
	public FILENAMEFunction() {
		super(0, "FILENAME", 0x400000AE);
	}

	/**
	 * ExpressionItemFactory reads tag 0x7a as a function with fixed argument count.
	 */
	@Override
	protected byte getTag() {
		return 0x7a;
	}
}
