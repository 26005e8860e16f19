/*
 * Formula function UNICHAR, defined only by fixed FunctionFormula constructor arguments.
 */
package com.aspose.diagram;

class UNICHARFunction extends FunctionFormula
{
	public UNICHARFunction()
	{
		super(1, "UNICHAR", 0x400000D6);
	}
}
