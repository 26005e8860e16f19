/*
 * A formula function named TONE, built with a first argument of 2 and its function code.
 */
package com.aspose.diagram;

class TONEFunction extends FunctionFormula
{

	public TONEFunction()
	{
		super(2, "TONE", 0x400000DE);
	}

}
