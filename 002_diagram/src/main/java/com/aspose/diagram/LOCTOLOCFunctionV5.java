/*
 * Defines LOCTOLOC as a FormulaFunction: it passes 3, the name LOCTOLOC and code 0x40A2, which is
 * 16546.
 */
package com.aspose.diagram;

class LOCTOLOCFunctionV5 extends FormulaFunction {
	public LOCTOLOCFunctionV5() {
		super(3, "LOCTOLOC", 0x40A2);
	}
}
