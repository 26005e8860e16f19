/*
 * Formula function UPPER, defined only by fixed FormulaFunction constructor arguments.
 */
package com.aspose.diagram;

class UPPERFunctionV5 extends FormulaFunction
{
	public UPPERFunctionV5()
	{
		super(1, "UPPER", 16536);
	}
}
