package com.aspose.diagram;

class UconC1Record extends ConstantBase {
	public UconC1Record() {
		// Only the name and the two numbers passed here set this constant apart.
		super(5, "_UCON_C1", 1073741925);
	}
}
