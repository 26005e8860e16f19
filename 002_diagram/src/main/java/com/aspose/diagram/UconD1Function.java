package com.aspose.diagram;

class UconD1Function extends FormulaFunction {

	public UconD1Function() {
		// All three super arguments are fixed, so every instance is identical.
		super(5, "_UCON_D1", 0x4067);
	}
}
