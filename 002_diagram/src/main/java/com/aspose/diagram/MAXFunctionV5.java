package com.aspose.diagram;

/**
 * MAX call, with the same two construction paths as the other ConstantWithDataBase types.
 */
class MAXFunctionV5 extends ConstantWithDataBase
{
	public MAXFunctionV5(byte[] data, int offset)
	{
		super(data, offset, "MAX", 16393);
	}

	public MAXFunctionV5()
	{
		super("MAX", 16393);
	}
}
