/*
 * Declares the ISERR formula function, whose behaviour all comes from FunctionFormula.
 */
package com.aspose.diagram;

class ISERRFunction extends FunctionFormula
{
	public ISERRFunction()
	{
		super(1, "ISERR", 1073741908);
	}
}
