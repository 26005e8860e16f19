package com.aspose.diagram;

class MsotintValue extends ConstantBase
{
	public MsotintValue()
	{
		// Every instance describes the same fixed MSOTINT entry.
		super(2, "MSOTINT", 0x400000EC);
	}
}
