package com.aspose.diagram;

/**
 * Formula function _UCON_ENDTYP.
 */
class UconEndType extends FormulaFunction {
	public UconEndType() {
		// Binds the formula name _UCON_ENDTYP to code 0x406f.
		super(5, "_UCON_ENDTYP", 0x406f);
	}
}
