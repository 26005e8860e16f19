package com.aspose.diagram;

/**
 * Both constructors bind AND to the same code 1073741853.
 */
class AndFunction2 extends ConstantWithIdBase
{
	public AndFunction2(byte[] bytes, int offset) throws Exception
	{
		super(bytes, offset, "AND", 1073741853);
	}

	public AndFunction2()
	{
		super("AND", 1073741853);
	}
}
