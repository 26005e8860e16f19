/*
 * Binds the name THEMEGUARD to the values 1 and 0x40e3 in FormulaFunction.
 */
package com.aspose.diagram;

class THEMEGUARDFunctionV5 extends FormulaFunction 
{
	public THEMEGUARDFunctionV5()
	{		
		super(1, "THEMEGUARD", 0x40e3);
	}

}
