package com.aspose.diagram;

/**
 * Formula function _UCON_C2 with fixed values passed to FormulaFunction.
 */
class UconC2Constant extends FormulaFunction {
	
	public UconC2Constant() {
		super(2, "_UCON_C2", 16486);
	}

}
