/*
 * Symbol _UCON_X2, set up wholly by fixed FormulaFunction constructor arguments.
 */
package com.aspose.diagram;

class UCON_X2FunctionV5 extends FormulaFunction
{
	public UCON_X2FunctionV5()
	{
		super(8, "_UCON_X2", 16490);
	}
}
