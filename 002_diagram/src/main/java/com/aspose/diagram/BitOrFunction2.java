package com.aspose.diagram;

/**
 * Declares the BITOR formula function with the code 0x00004021.
 */
class BitOrFunction2 extends FormulaFunction
{

	public BitOrFunction2()
{
	super(2, "BITOR", 0x00004021);
}

}
