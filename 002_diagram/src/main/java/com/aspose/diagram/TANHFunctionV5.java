/*
 * Binds the name TANH to the values 1 and 16425 in FormulaFunction.
 */
package com.aspose.diagram;

class TANHFunctionV5 extends FormulaFunction
{
	public TANHFunctionV5()
	{
		super(1, "TANH", 16425);
	}
}
