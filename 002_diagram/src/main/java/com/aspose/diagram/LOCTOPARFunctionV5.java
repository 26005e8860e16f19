/*
 * Defines LOCTOPAR as a FormulaFunction: it passes 3, the name LOCTOPAR and code 0x40A3, which is
 * 16547.
 */
package com.aspose.diagram;

class LOCTOPARFunctionV5 extends FormulaFunction {
	
	public LOCTOPARFunctionV5() {
		super(3, "LOCTOPAR", 0x40A3);
	}
}
