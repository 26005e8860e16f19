/*
 * Gives FormulaFunction the RAD name with the fixed values 1 and 16404.
 */
package com.aspose.diagram;

class RADFunctionV5 extends FormulaFunction {
	public RADFunctionV5() {
		super(1, "RAD", 16404);
	}

}
