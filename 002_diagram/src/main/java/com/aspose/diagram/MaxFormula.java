package com.aspose.diagram;

/**
 * MAX call, with the same two construction paths as the other FunctionCall types.
 */
class MaxFormula extends FunctionCall
{
	public MaxFormula(byte[] data, int offset)
	{
		super(data, offset, "MAX", 16393);
	}

	public MaxFormula()
	{
		super("MAX", 16393);
	}
}
