/*
 * Formula function MODULUS, given 2 and code 16482, which is 0x4062.
 */
package com.aspose.diagram;

class MODULUSFunctionV5 extends FormulaFunction
{
	public MODULUSFunctionV5()
	{
		super(2, "MODULUS", 16482);
	}
}
