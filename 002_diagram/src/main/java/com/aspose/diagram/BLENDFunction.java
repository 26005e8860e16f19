package com.aspose.diagram;

/**
 * Formula constant BLEND with fixed values passed to FunctionFormula.
 */
class BLENDFunction extends FunctionFormula {
	
	public BLENDFunction() {
		super(3, "BLEND", 1073742050);
	}

}
