/*
 * Formula function UNICHAR, defined only by fixed FormulaFunction constructor arguments.
 */
package com.aspose.diagram;

class UNICHARFunctionV5
		extends FormulaFunction
{
	public UNICHARFunctionV5()
	{
		super(1, "UNICHAR", 0x40D6);
	}
}
