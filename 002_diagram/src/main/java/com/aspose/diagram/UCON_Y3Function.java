/*
 * Symbol _UCON_Y3; its fixed arguments go unchanged to FunctionFormula.
 */
package com.aspose.diagram;

class UCON_Y3Function extends FunctionFormula {
	public UCON_Y3Function() {
		super(9, "_UCON_Y3", 1073741943);
	}

}
