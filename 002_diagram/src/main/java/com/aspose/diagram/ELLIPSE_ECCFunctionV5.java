/*
 * Passes FormulaFunction the name _ELLIPSE_ECC with the fixed integers 7 and 16437.
 */
package com.aspose.diagram;

class ELLIPSE_ECCFunctionV5 extends FormulaFunction
{
	public ELLIPSE_ECCFunctionV5()
	{
		super(7, "_ELLIPSE_ECC", 16437);
	}
}
