/*
 * Formula function BITXOR; its count, name and code are all fixed here.
 */
package com.aspose.diagram;

class BITXORFunctionV5 extends FormulaFunction
{
	public BITXORFunctionV5()
	{
		super(2, "BITXOR", 0x4022);
	}
}
