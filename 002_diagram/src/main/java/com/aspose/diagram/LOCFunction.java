package com.aspose.diagram;

/// <summary>
/// LOC formula function with one argument.
/// </summary>
class LOCFunction extends FunctionFormula
{
	public LOCFunction()
	{
		super(1, "LOC", 0x4000000E);
	}

	@Override
	protected byte getTag()
	{
            return 122;
	}
}
