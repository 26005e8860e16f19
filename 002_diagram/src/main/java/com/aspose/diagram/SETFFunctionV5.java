/*
 * Defines SETF by passing 2, its name and code 16510 to FormulaFunction.
 */
package com.aspose.diagram;

class SETFFunctionV5 extends FormulaFunction {

	public SETFFunctionV5() {
		super(2, "SETF", 16510);
	}

}
