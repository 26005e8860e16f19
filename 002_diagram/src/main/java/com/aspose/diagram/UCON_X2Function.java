package com.aspose.diagram;

/**
 * _UCON_X2 function
 */
class UCON_X2Function extends FunctionFormula
{
	/** 
	 * Constructor for class UCON_X2Function 
	 */
	public UCON_X2Function()
	{
		// Only the three FunctionFormula arguments vary per function; no behavior is overridden.
		super(8, "_UCON_X2", 0x4000006A);
	}
		
}
