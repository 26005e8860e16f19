/*
 * Defines SUBJECT by passing 0, its name and code 0x40B0 to FormulaFunction.
 */
package com.aspose.diagram;

class SUBJECTFunctionV5 extends FormulaFunction {
	public SUBJECTFunctionV5() { super(0, "SUBJECT", 0x40B0);}
}
