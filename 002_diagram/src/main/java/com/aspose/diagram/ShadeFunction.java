package com.aspose.diagram;

/**
 * Shade function
 */
class ShadeFunction extends ConstantBase
{
	/** 
	 * Constructor for class ShadeFunction 
	 */
	public ShadeFunction()
	{
		// Only the three ConstantBase arguments vary per function; no behavior is overridden.
		super(2, "SHADE", 0x400000DD);
	}	
		
}
