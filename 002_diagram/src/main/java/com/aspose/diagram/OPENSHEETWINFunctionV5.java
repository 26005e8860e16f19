/*
 * Fixed FormulaFunction entry OPENSHEETWIN with first argument 0; it holds no state.
 */
package com.aspose.diagram;

class OPENSHEETWINFunctionV5 extends FormulaFunction
{
	public OPENSHEETWINFunctionV5()
	{
		// (1 << 14) | 78 is 16384 + 78 = 16462.
		super(0, "OPENSHEETWIN", (1 << 14) | 78);
	}
}
