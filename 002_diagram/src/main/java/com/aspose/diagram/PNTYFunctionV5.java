/*
 * Defines the PNTY formula function with code 16397 through FormulaFunction.
 */
package com.aspose.diagram;

class PNTYFunctionV5 extends FormulaFunction
{
	public PNTYFunctionV5()
	{
		super(1, "PNTY", 16397);
	}
}
