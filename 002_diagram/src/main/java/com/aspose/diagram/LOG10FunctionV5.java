/*
 * Defines LOG10 as a FormulaFunction: it passes 1, the name LOG10 and code 16427, which is 0x402B.
 */
package com.aspose.diagram;

class LOG10FunctionV5 extends FormulaFunction
{
	public LOG10FunctionV5()
	{
		super(1, "LOG10", 16427);
	}
}
