package com.aspose.diagram;

/**
 * Fixed DOCMD name and code 16514; no behaviour of its own.
 */
class DocmdFunction extends FormulaFunction
{
	public DocmdFunction()
	{
		super(1, "DOCMD", 16514);
	}
}
