/*
 * DATA1 as a ConstantWithDataBase token, read from a buffer at an offset or built empty.
 */
package com.aspose.diagram;

class DATA1FunctionV5 extends ConstantWithDataBase
{
	public DATA1FunctionV5(byte[] buffer, int offset)
	{
		super(buffer, offset, "DATA1", 16569);
	}

	public DATA1FunctionV5()
	{
		super("DATA1", 16569);
	}
}
