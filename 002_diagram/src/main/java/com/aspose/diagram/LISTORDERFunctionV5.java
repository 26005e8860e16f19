/*
 * Both constructors give ConstantWithDataBase the name LISTORDER and code 0x40F5 (16629); the
 * first also passes a byte array and an offset into it.
 */
package com.aspose.diagram;

class LISTORDERFunctionV5 extends ConstantWithDataBase
{
	public LISTORDERFunctionV5(byte [] buff, int offset)
	{
		super(buff, offset, "LISTORDER", 0x40F5);

	}

	public LISTORDERFunctionV5()
	{
		super("LISTORDER", 0x40F5);

	}
}
