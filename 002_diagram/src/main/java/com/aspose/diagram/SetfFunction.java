package com.aspose.diagram;

/**
 * Function formula named SETF, built from fixed constructor values.
 */
class SetfFunction extends FunctionFormula
{

	public SetfFunction()
	{
		super(2, "SETF", 0x4000007E);
	}
	
}
