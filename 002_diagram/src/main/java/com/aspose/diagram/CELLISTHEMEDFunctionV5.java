/*
 * Passes 1, CELLISTHEMED and code 0x40e4 to the FormulaFunction base.
 */
package com.aspose.diagram;

class CELLISTHEMEDFunctionV5 extends FormulaFunction
{
	public CELLISTHEMEDFunctionV5()
	{
		super(1, "CELLISTHEMED", 0x40e4);
	}
}
