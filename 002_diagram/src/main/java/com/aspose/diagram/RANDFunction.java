package com.aspose.diagram;

/**
 * RAND constant that writes tag 0x7a instead of the tag FunctionFormula supplies.
 */
class RANDFunction extends FunctionFormula
{
	public RANDFunction()
	{
		super(0, "RAND", 1073741868);
	}

	@Override
	protected byte getTag()
	{
		return 0x7a;
	}
}
