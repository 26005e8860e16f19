/*
 * Formula function MANAGER, given 0, its name and code 16562, which is 0x40B2.
 */
package com.aspose.diagram;

class MANAGERFunctionV5 extends FormulaFunction
{
	public MANAGERFunctionV5()
	{
		super(0, "MANAGER", 16562);
	}
}
