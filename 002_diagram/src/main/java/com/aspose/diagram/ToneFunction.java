package com.aspose.diagram;

/**
 * Function formula named TONE, built from fixed constructor values.
 */
class ToneFunction extends FunctionFormula
{

	public ToneFunction()
	{
		super(2, "TONE", 0x400000DE);
	}

}
