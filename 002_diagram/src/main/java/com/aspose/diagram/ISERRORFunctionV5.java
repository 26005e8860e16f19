/*
 * Passes 1, the name ISERROR and code 0x4053 to FormulaFunction, and adds nothing else.
 */
package com.aspose.diagram;

// ISERROR
class ISERRORFunctionV5 extends FormulaFunction
{

	public ISERRORFunctionV5( ){

		super(1, "ISERROR", 0x4053);
	}
}
