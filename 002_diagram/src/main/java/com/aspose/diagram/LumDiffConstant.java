package com.aspose.diagram;

/**
 * Formula constant LUMDIFF with fixed values passed to ConstantBase.
 */
class LumDiffConstant extends ConstantBase {

	public LumDiffConstant() {
		super(2, "LUMDIFF", 1073742047);
	}

}
