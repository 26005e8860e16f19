/*
 * Binds the name THEMERESTORE to 1 and 16613 in FormulaFunction.
 */
package com.aspose.diagram;

class THEMERESTOREFunctionV5 extends FormulaFunction
{
	public THEMERESTOREFunctionV5()
	{
		super(1, "THEMERESTORE", 16613);
	}
}
