package com.aspose.diagram;

class LowerValue extends ConstantBase
{
	public LowerValue()
	{
		// Name and code are fixed; every instance describes LOWER.
		super(1, "LOWER", 0x40000099);
	}
}
