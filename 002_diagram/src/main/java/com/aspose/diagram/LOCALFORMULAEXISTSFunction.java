/*
 * Defines the LOCALFORMULAEXISTS formula function with its name and two fixed constants.
 */
package com.aspose.diagram;

class LOCALFORMULAEXISTSFunction extends FunctionFormula {
	public LOCALFORMULAEXISTSFunction() {
		super(1, "LOCALFORMULAEXISTS", 0x400000C9);
	}
}
