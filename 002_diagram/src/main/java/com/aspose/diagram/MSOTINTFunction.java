/*
 * Formula function MSOTINT, given 2; code 0x400000EC shares its low byte with MSOTINTFunctionV5.
 */
package com.aspose.diagram;

class MSOTINTFunction extends FunctionFormula
{
	public MSOTINTFunction()
	{
		super(2, "MSOTINT", 0x400000EC);
	}
}
