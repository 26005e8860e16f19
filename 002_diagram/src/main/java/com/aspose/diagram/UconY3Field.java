package com.aspose.diagram;

/**
 * Passes 9 and the name _UCON_Y3, leading underscore included, to FunctionFormula.
 */
class UconY3Field extends FunctionFormula {
	public UconY3Field() {
		super(9, "_UCON_Y3", 1073741943);
	}

}
