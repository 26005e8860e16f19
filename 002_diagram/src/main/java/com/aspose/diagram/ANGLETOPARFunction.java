/*
 * Binds ANGLETOPAR to FunctionFormula and answers 122 as its tag.
 */
package com.aspose.diagram;

class ANGLETOPARFunction extends FunctionFormula {
	public ANGLETOPARFunction() {
		super(3, "ANGLETOPAR", 0x400000A5);
	}

	@Override
	protected byte getTag() {
		return 122;
	}
}
