/*
 * Both constructors give ConstantWithDataBase the name LISTMEMBERCOUNT and code 0x40F4 (16628);
 * the first also passes a byte array and an offset into it.
 */
package com.aspose.diagram;

class LISTMEMBERCOUNTFunctionV5 extends ConstantWithDataBase
{
	public LISTMEMBERCOUNTFunctionV5(byte [] buff, int offset)
	{
		super(buff, offset, "LISTMEMBERCOUNT", 0x40F4);
	}

	public LISTMEMBERCOUNTFunctionV5()
	{
		super("LISTMEMBERCOUNT", 0x40F4);

	}
}
