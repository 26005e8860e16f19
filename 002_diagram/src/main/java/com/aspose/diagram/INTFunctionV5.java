/*
 * Defines INT as a FormulaFunction: it passes 1, the name INT and code 16445, which is 0x403D.
 */
package com.aspose.diagram;

class INTFunctionV5 extends FormulaFunction {
	public INTFunctionV5() {
		super(1, "INT", 16445);
	}

}
