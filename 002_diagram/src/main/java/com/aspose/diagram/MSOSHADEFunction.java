/*
 * Formula function MSOSHADE, given 2; code 0x400000ED shares its low byte with MSOSHADEFunctionV5.
 */
package com.aspose.diagram;

class MSOSHADEFunction extends FunctionFormula
{
	public MSOSHADEFunction()
	{
		super(2, "MSOSHADE", 0x400000ed);
	}
}
