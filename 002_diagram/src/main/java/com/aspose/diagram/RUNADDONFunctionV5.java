/*
 * Passes 1, the name RUNADDON and a fixed code to FormulaFunction.
 */
package com.aspose.diagram;

class RUNADDONFunctionV5 extends FormulaFunction
{
	public RUNADDONFunctionV5()
	{
		super(1, "RUNADDON", 16465);
	}
}
