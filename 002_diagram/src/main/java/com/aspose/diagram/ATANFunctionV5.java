/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name ATAN and fixed
 * values.
 */
package com.aspose.diagram;

class ATANFunctionV5
	extends FormulaFunction
{
	public ATANFunctionV5()
	{
		super(1, "ATAN", 16474);
	}
}
