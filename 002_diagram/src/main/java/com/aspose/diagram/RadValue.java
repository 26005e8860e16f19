package com.aspose.diagram;

class RadValue extends ConstantBase
{
	public RadValue()
	{
		// Name and code are fixed; every instance describes the same RAD entry.
		super(1, "RAD", 0x40000014);
	}
}
