package com.aspose.diagram;

class DateTimeFunction extends ConstantWithIdBase
{
	public DateTimeFunction(byte[] data, int index) throws Exception
	{
		super(data, index, "DATETIME", 1073741966);
	}

	public DateTimeFunction()
	{
		super("DATETIME", 1073741966);
	}
}
