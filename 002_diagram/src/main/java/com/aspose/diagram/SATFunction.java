package com.aspose.diagram;

class SATFunction
		extends FunctionFormula
{
	public SATFunction()
	{
		super(1, "SAT", 0x40000089);
	}

	/**
	 * Overrides the FunctionFormula tag, so this constant is written with 0x7A.
	 */
	@Override
	protected byte getTag()
	{
		return 0x7A;
	}
}
