package com.aspose.diagram;

/** Class that represents BITOR formula ShapeSheet function. */
class BITORFunction extends FunctionFormula {

	/** Initializes a new instance of the BITORFunction class. */
	public BITORFunction() {
		// The name and code are fixed, so every instance carries identical values.
		super(2, "BITOR", 0x40000021);
	}
}
