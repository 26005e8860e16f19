package com.aspose.diagram;

/**
 * DocCreation function
 */
class DocCreationFunction extends ConstantBase
{
	/** 
	 * Constructor for class DocCreationFunction 
	 */
	public DocCreationFunction()
	{
		super(0, "DOCCREATION", 0x400000A6);
	}
		
    /**
     * Function type value
     */		
	@Override
	protected byte getTypeCode()
	{
		// Overrides ConstantBase's type byte for this function only.
		return 0x7A;
	}
}
