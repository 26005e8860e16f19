/*
 * Defines LUMDIFF as a FormulaFunction: it passes 2, the name LUMDIFF and code 16607, which is
 * 0x40DF.
 */
package com.aspose.diagram;

class LUMDIFFFunctionV5 extends FormulaFunction
{
	public LUMDIFFFunctionV5()
	{
		super(2, "LUMDIFF", 16607);
	}
}
