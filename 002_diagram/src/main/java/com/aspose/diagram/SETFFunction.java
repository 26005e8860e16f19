/*
 * A formula function named SETF, built with a first argument of 2 and its function code.
 */
package com.aspose.diagram;

class SETFFunction extends FunctionFormula
{

	public SETFFunction()
	{
		super(2, "SETF", 0x4000007E);
	}
	
}
