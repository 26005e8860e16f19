package com.aspose.diagram;

/**
 * Fixed DATA1 name and code 16569; both constructors must agree.
 */
class Data1Record extends FunctionCall
{
	public Data1Record(byte[] buffer, int offset)
	{
		super(buffer, offset, "DATA1", 16569);
	}

	public Data1Record()
	{
		super("DATA1", 16569);
	}
}
