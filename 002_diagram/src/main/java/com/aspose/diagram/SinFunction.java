package com.aspose.diagram;

/**
 * Sin function
 */
class SinFunction extends ConstantBase
{
	/** 
	 * Constructor for class SinFunction 
	 */
	public SinFunction()
	{
		// Only the three ConstantBase arguments vary per function; no behavior is overridden.
		super(1, "SIN", 0x40000026);
	}		

}
