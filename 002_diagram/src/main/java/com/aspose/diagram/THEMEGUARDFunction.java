/*
 * Declares the THEMEGUARD formula function with a fixed numeric ID.
 */
package com.aspose.diagram;

class THEMEGUARDFunction extends FunctionFormula {

	public THEMEGUARDFunction() {
		super(1, "THEMEGUARD", 1073742051);
	}

}
