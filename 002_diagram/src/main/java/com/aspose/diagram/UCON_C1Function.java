/*
 * Formula symbol _UCON_C1; its fixed arguments go unchanged to FunctionFormula.
 */
package com.aspose.diagram;

class UCON_C1Function extends FunctionFormula {
	public UCON_C1Function() {
		super(5, "_UCON_C1", 1073741925);
	}
}
