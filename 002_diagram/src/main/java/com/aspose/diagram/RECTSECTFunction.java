/*
 * Defines RECTSECT for FunctionFormula with the fixed values 5 and 1073741921.
 */
package com.aspose.diagram;

class RECTSECTFunction extends FunctionFormula {

	public RECTSECTFunction() {
		super(5, "RECTSECT", 1073741921);
	}
}
