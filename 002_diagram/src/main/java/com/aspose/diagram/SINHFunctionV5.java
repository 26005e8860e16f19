/*
 * Supplies the fixed SINH count, name and code to FormulaFunction.
 */
package com.aspose.diagram;

class SINHFunctionV5 extends FormulaFunction
{
	public SINHFunctionV5()
	{
		super(1, "SINH", 0x4027);
	}
}
