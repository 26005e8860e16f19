package com.aspose.diagram;

/**
 * Formula constant LUMDIFF with fixed values passed to FunctionFormula.
 */
class LUMDIFFFunction extends FunctionFormula {

	public LUMDIFFFunction() {
		super(2, "LUMDIFF", 1073742047);
	}

}
