package com.aspose.diagram;

class TruncFunction extends ConstantBase
{
	public TruncFunction()
	{
		super(2, "TRUNC", 1073741888);
	}
}
