package com.aspose.diagram;

class SumFunction2 extends FunctionCall
{
	/**
	 * This form also passes data and ptr to the base. Both constructors use SUM with 16392.
	 */
	public SumFunction2(byte[] data, int ptr)
	{
		super(data, ptr, "SUM", 16392);
	}

	public SumFunction2()
	{
		super("SUM", 16392);
	}
}
