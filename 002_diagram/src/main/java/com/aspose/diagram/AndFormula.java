package com.aspose.diagram;

/**
 * AND call; it is either decoded from data at offset or built without bytes.
 */
class AndFormula extends FunctionCall
{
	public AndFormula(byte[] data, int offset)
	{
		super(data, offset, "AND", 16413);
	}

	public AndFormula()
	{
		super("AND", 16413);
	}
}
