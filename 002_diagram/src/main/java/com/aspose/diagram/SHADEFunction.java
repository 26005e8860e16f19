package com.aspose.diagram;

/**
 * Shade function
 */
class SHADEFunction extends FunctionFormula
{
	/** 
	 * Constructor for class SHADEFunction 
	 */
	public SHADEFunction()
	{
		// Only the three FunctionFormula arguments vary per function; no behavior is overridden.
		super(2, "SHADE", 0x400000DD);
	}	
		
}
