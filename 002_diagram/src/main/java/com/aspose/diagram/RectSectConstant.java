package com.aspose.diagram;

class RectSectConstant extends ConstantBase {

	/**
	 * All three super arguments are fixed, so every instance is identical.
	 */
	public RectSectConstant() {
		super(5, "RECTSECT", 1073741921);
	}
}
