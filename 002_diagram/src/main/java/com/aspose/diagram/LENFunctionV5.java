/*
 * Defines LEN as a FormulaFunction: it passes 1, the name LEN and code 0x40CC, which is 16588.
 */
package com.aspose.diagram;

class LENFunctionV5
		extends FormulaFunction
{
	public LENFunctionV5()
	{
		super(1, "LEN", 0x40CC);
	}
}
