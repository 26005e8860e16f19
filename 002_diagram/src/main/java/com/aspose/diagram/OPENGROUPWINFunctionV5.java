/*
 * OPENGROUPWIN entry of the V5 table, passing 0 and adding no behavior.
 */
package com.aspose.diagram;

class OPENGROUPWINFunctionV5
	extends FormulaFunction
{
	public OPENGROUPWINFunctionV5()
	{
		super(0, "OPENGROUPWIN", 16461);
	}
}
