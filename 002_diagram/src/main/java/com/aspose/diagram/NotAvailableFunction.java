package com.aspose.diagram;

/**
 * Na function
 */
class NotAvailableFunction extends ConstantBase
{
	/** 
	 * Constructor for class NotAvailableFunction 
	 */
	public NotAvailableFunction()
	{
		// Only the three ConstantBase arguments vary per function; no behavior is overridden.
		super(0, "NA", 0x4000004A);
	}

}
