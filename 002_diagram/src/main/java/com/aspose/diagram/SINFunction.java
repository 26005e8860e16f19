package com.aspose.diagram;

/**
 * Sin function
 */
class SINFunction extends FunctionFormula
{
	/** 
	 * Constructor for class SINFunction 
	 */
	public SINFunction()
	{
		// Only the three FunctionFormula arguments vary per function; no behavior is overridden.
		super(1, "SIN", 0x40000026);
	}		

}
