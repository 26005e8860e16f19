package com.aspose.diagram;

/**
 * TIME field constant.
 */
class TimeField extends ConstantBase 
{
	public TimeField()
	{
		super(0x3, "TIME", 0x4000003b);
	}

}
