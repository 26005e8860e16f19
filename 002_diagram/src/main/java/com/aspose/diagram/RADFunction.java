/*
 * Defines RAD for FunctionFormula with the fixed values 1 and 0x40000014.
 */
package com.aspose.diagram;

class RADFunction extends FunctionFormula
{
	public RADFunction()
	{
		super(1, "RAD", 0x40000014);
	}
}
