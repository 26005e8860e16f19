package com.aspose.diagram;

/** Class that represents _UCON function. */
class UCON_X1Function extends FunctionFormula {

	/** Initializes a new instance of the UCON_X1Function class. */
	public UCON_X1Function() {
		// The name and code are fixed, so every instance carries identical values.
		super(10, "_UCON_X1", 0x40000069);
	}
}
