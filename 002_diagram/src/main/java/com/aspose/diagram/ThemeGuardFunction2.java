package com.aspose.diagram;

class ThemeGuardFunction2 extends FunctionFormula {

	public ThemeGuardFunction2() {
		// Binds the name THEMEGUARD to this class, and the two numbers are passed to
		// FunctionFormula as they stand.
		super(1, "THEMEGUARD", 1073742051);
	}

}
