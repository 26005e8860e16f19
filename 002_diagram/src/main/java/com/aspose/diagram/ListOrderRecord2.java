package com.aspose.diagram;

class ListOrderRecord2 extends ConstantWithDataBase
{
	public ListOrderRecord2(byte [] buff, int offset)
	{
		// Both constructors use LISTORDER and 0x40F5, so change them together.
		super(buff, offset, "LISTORDER", 0x40F5);

	}

	public ListOrderRecord2()
	{
		super("LISTORDER", 0x40F5);

	}
}
