package com.aspose.diagram;

/** Class that represents BITOR formula ShapeSheet function. */
class BitOrFunction extends ConstantBase {

	/** Initializes a new instance of the BitOrFunction class. */
	public BitOrFunction() {
		// The name and code are fixed, so every instance carries identical values.
		super(2, "BITOR", 0x40000021);
	}
}
