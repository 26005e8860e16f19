package com.aspose.diagram;

/** Class that represents _UCON function. */
class UconFunction extends ConstantBase {

	/** Initializes a new instance of the UconFunction class. */
	public UconFunction() {
		// The name and code are fixed, so every instance carries identical values.
		super(10, "_UCON_X1", 0x40000069);
	}
}
