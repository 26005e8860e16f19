/*
 * Passes 0, the name COMPANY and code 16563 to FormulaFunction.
 */
package com.aspose.diagram;

class COMPANYFunctionV5 extends FormulaFunction
{
	public COMPANYFunctionV5()
	{
		super(0, "COMPANY", 16563);
	}
}
