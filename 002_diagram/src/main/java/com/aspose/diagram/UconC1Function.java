package com.aspose.diagram;

class UconC1Function extends FormulaFunction {

	/**
	 * All three super arguments are fixed, so every instance is identical.
	 */
	public UconC1Function() {
		super(5, "_UCON_C1", 0x4065);
	}
}
