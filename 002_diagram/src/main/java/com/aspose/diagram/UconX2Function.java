package com.aspose.diagram;

/**
 * _UCON_X2 function
 */
class UconX2Function extends ConstantBase
{
	/** 
	 * Constructor for class UconX2Function 
	 */
	public UconX2Function()
	{
		// Only the three ConstantBase arguments vary per function; no behavior is overridden.
		super(8, "_UCON_X2", 0x4000006A);
	}
		
}
