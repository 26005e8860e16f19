package com.aspose.diagram;

/**
 * PAGENAME call. One constructor decodes from data at offset; the other creates it without source
 * bytes.
 */
class PageNameFormula extends FunctionCall
{
	public PageNameFormula(byte[] data, int offset)
	{
		super(data, offset, "PAGENAME", 16567);
	}

	public PageNameFormula()
	{
		super("PAGENAME", 16567);
	}
}
