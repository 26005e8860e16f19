/*
 * Defines TINT by passing 2, the name and code 16604 to FormulaFunction.
 */
package com.aspose.diagram;

class TINTFunctionV5 extends FormulaFunction
{
	public TINTFunctionV5()
	{
		super(2, "TINT", 16604);
	}
}
