/*
 * Defines REF for FunctionFormula with the fixed values 0 and 0x40000031.
 */
package com.aspose.diagram;

class REFFunction extends FunctionFormula {
	public REFFunction() {
		super(0, "REF", 0x40000031);
	}
}
