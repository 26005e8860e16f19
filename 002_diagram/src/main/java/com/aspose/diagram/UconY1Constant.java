package com.aspose.diagram;

class UconY1Constant extends ConstantBase {

	/**
	 * All three super arguments are fixed, so every instance is identical.
	 */
	public UconY1Constant() {
		super(10, "_UCON_Y1", 1073741931);
	}
}
