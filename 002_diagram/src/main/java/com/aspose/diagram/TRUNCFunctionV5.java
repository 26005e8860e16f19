/*
 * Binds the name TRUNC to the values 2 and 16448 in FormulaFunction.
 */
package com.aspose.diagram;

class TRUNCFunctionV5
	extends FormulaFunction
{
	public TRUNCFunctionV5()
	{
		super(2, "TRUNC", 16448);
	}
}
