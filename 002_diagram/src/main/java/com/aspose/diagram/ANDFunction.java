/*
 * Builds a FunctionToken named AND, either from a byte array and offset or with neither; both
 * constructors pass the same code.
 */
package com.aspose.diagram;

class ANDFunction extends FunctionToken
{
	public ANDFunction(byte[] bytes, int offset) throws Exception
	{
		super(bytes, offset, "AND", 1073741853);
	}

	public ANDFunction()
	{
		super("AND", 1073741853);
	}
}
