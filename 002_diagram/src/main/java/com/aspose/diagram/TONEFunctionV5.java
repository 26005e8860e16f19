/*
 * Defines TONE by passing 2, the name and code 0x40DE to FormulaFunction.
 */
package com.aspose.diagram;

class TONEFunctionV5 extends FormulaFunction
{
	public TONEFunctionV5()
	{
		super(2, "TONE", 0x40DE);
	}
}
