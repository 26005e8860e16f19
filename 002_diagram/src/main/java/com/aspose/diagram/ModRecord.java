package com.aspose.diagram;

class ModRecord extends ConstantBase {
	public ModRecord() {
		// Only the name and the two numbers passed here set this constant apart.
		super(2, "_MOD", 1073741886);
	}
}
