/*
 * Builds a ConstantWithDataBase named AND, either from data and offset or with neither, under one
 * code.
 */
package com.aspose.diagram;

class ANDFunctionV5 extends ConstantWithDataBase
{
	public ANDFunctionV5(byte[] data, int offset)
	{
		super(data, offset, "AND", 16413);
	}

	public ANDFunctionV5()
	{
		super("AND", 16413);
	}
}
