/*
 * Builds SUM on ConstantWithDataBase with code 16392, from data and a pointer or without them.
 */
package com.aspose.diagram;

class SUMFunctionV5 extends ConstantWithDataBase
{
	public SUMFunctionV5(byte[] data, int ptr)
	{
		super(data, ptr, "SUM", 16392);
	}

	public SUMFunctionV5()
	{
		super("SUM", 16392);
	}
}
