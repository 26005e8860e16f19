package com.aspose.diagram;

/**
 * DocCreation function
 */
class DOCCREATIONFunction extends FunctionFormula
{
	/** 
	 * Constructor for class DOCCREATIONFunction 
	 */
	public DOCCREATIONFunction()
	{
		super(0, "DOCCREATION", 0x400000A6);
	}
		
    /**
     * Function type value
     */		
	@Override
	protected byte getTag()
	{
		// Overrides FunctionFormula's type byte for this function only.
		return 0x7A;
	}
}
