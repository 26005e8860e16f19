package com.aspose.diagram;

/**
 * TAN function, defined only by the values passed to FormulaFunction.
 */
class TanFunction2 extends FormulaFunction
{
	public TanFunction2()
	{
		super(1, "TAN", 16424);
	}
}
