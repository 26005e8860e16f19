package com.aspose.diagram;

/// <summary>
/// LOC formula function with one argument.
/// </summary>
class LocFormula extends ConstantBase
{
	public LocFormula()
	{
		super(1, "LOC", 0x4000000E);
	}

	@Override
	protected byte getTag()
	{
            return 122;
	}
}
