/*
 * Symbol _UCON_Y1; its fixed arguments go unchanged to FunctionFormula.
 */
package com.aspose.diagram;

class UCON_Y1Function extends FunctionFormula {

	public UCON_Y1Function() {
		super(10, "_UCON_Y1", 1073741931);
	}
}
