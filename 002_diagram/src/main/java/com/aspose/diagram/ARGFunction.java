/*
 * Builds a FunctionToken named ARG, either from a buffer and offset, which may throw, or with
 * neither.
 */
package com.aspose.diagram;

class ARGFunction extends FunctionToken
{
	public ARGFunction(byte[] buff, int offset) throws Exception
	{
		super(buff, offset, "ARG", 1073742055);
	}

	public ARGFunction()
	{
		super("ARG", 1073742055);
	}
}
