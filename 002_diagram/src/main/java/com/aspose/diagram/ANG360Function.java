/*
 * Adds no fields or methods; its one constructor passes FunctionFormula the name ANG360 and fixed
 * values.
 */
package com.aspose.diagram;

class ANG360Function extends FunctionFormula {
	
	public ANG360Function() {
		super(1, "ANG360", 1073741917);
	}
}
