package com.aspose.diagram;

/**
 * Constant RUNADDONWARGS with code 0x40000079; 2 is passed to ConstantBase.
 */
class RunAddonArgsFunction
		extends ConstantBase
{
	public RunAddonArgsFunction()
	{
		super(2, "RUNADDONWARGS", 0x40000079);
	}
}
