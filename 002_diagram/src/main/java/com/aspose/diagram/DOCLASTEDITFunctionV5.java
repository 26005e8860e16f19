/*
 * DOCLASTEDIT formula function; passes 0 and code 16552 to FormulaFunction.
 */
package com.aspose.diagram;

class DOCLASTEDITFunctionV5 extends FormulaFunction {
	public DOCLASTEDITFunctionV5() {
		super(0, "DOCLASTEDIT", 16552);
	}
}
