/*
 * Defines the ASIN formula function, handing its name and two fixed constants to FunctionFormula.
 */
package com.aspose.diagram;

class ASINFunction extends FunctionFormula {
	public ASINFunction() {
		super(1, "ASIN", 0x40000059);
	}
}
