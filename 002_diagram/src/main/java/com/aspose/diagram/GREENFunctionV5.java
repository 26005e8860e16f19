/*
 * Passes 1, the name GREEN and code 0x4086 to FormulaFunction.
 */
package com.aspose.diagram;

class GREENFunctionV5 extends FormulaFunction
{
	public GREENFunctionV5()
	{
		super(1, "GREEN", 0x4086);
	}
}
