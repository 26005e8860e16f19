package com.aspose.diagram;

/**
 * Formula constant BLEND with fixed values passed to ConstantBase.
 */
class BlendFormulaConstant extends ConstantBase {
	
	public BlendFormulaConstant() {
		super(3, "BLEND", 1073742050);
	}

}
