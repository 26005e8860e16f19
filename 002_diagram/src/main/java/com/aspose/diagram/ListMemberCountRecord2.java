package com.aspose.diagram;

class ListMemberCountRecord2 extends ConstantWithDataBase
{
	public ListMemberCountRecord2(byte [] buff, int offset)
	{
		// Both constructors use LISTMEMBERCOUNT and 0x40F4, so change them together.
		super(buff, offset, "LISTMEMBERCOUNT", 0x40F4);
	}

	public ListMemberCountRecord2()
	{
		super("LISTMEMBERCOUNT", 0x40F4);

	}
}
