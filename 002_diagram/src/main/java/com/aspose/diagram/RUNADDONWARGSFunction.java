package com.aspose.diagram;

/**
 * Constant RUNADDONWARGS with code 0x40000079; 2 is passed to FunctionFormula.
 */
class RUNADDONWARGSFunction
		extends FunctionFormula
{
	public RUNADDONWARGSFunction()
	{
		super(2, "RUNADDONWARGS", 0x40000079);
	}
}
