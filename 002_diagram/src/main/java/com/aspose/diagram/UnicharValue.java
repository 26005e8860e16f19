package com.aspose.diagram;

class UnicharValue extends ConstantBase
{
	public UnicharValue()
	{
		// Name and code are fixed, so every instance describes the same UNICHAR entry.
		super(1, "UNICHAR", 0x400000D6);
	}
}
