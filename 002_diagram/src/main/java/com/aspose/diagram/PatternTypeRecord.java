package com.aspose.diagram;

/**
 * Declares PNTY with code 16397; the leading 1 is passed to FormulaFunction as is.
 */
class PatternTypeRecord extends FormulaFunction
{
	public PatternTypeRecord()
	{
		super(1, "PNTY", 16397);
	}
}
