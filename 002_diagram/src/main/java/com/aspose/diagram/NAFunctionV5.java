/*
 * Formula function NA for the V5 table, overriding no FormulaFunction behavior.
 */
package com.aspose.diagram;

class NAFunctionV5 extends FormulaFunction
{
	public NAFunctionV5()
	{
		super(0, "NA", 0x404A);
	}
}
