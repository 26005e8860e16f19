package com.aspose.diagram;

/**
 * TANH node; its three constructor values go to FormulaFunction unchanged.
 */
class TanhFormula extends FormulaFunction
{
	public TanhFormula()
	{
		super(1, "TANH", 16425);
	}
}
