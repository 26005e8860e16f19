package com.aspose.diagram;

/**
 * Function formula named INTUP, built from fixed constructor values.
 */
class IntUpFunction2 extends FunctionFormula
{

	public IntUpFunction2()
	{
		super(1, "INTUP", 0x4000005C);
	}

}
