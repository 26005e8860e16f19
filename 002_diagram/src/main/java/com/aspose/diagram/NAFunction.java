package com.aspose.diagram;

/**
 * Na function
 */
class NAFunction extends FunctionFormula
{
	/** 
	 * Constructor for class NAFunction 
	 */
	public NAFunction()
	{
		// Only the three FunctionFormula arguments vary per function; no behavior is overridden.
		super(0, "NA", 0x4000004A);
	}

}
