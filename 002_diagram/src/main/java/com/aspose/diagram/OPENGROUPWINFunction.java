/*
 * Formula function named OPENGROUPWIN, built with zero and a fixed number.
 */
package com.aspose.diagram;

class OPENGROUPWINFunction extends FunctionFormula {
	public OPENGROUPWINFunction() {
		super(0, "OPENGROUPWIN", 1073741901);
	}

}
