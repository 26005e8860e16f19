/*
 * Passes 3, the name REWIDEN and a fixed code to FormulaFunction.
 */
package com.aspose.diagram;

class REWIDENFunctionV5 extends FormulaFunction
{
	public REWIDENFunctionV5()
	{
		super(3, "REWIDEN", 16599);
	}
}
