/*
 * ISERR formula function; the base receives 1, the name ISERR and the code 16468.
 */
package com.aspose.diagram;

class ISERRFunctionV5 extends FormulaFunction
{
	public ISERRFunctionV5()
	{
		super(1, "ISERR", 16468);
	}
}
