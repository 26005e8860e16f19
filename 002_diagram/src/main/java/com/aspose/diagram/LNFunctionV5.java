/*
 * Defines LN as a FormulaFunction: it passes 1, the name LN and code 16426 (0x402A), whose low
 * byte 0x2A matches the 0x4000002A of LNFunction.
 */
package com.aspose.diagram;

class LNFunctionV5 extends FormulaFunction
{
	public LNFunctionV5()
	{
		super(1, "LN", 16426);
	}
}
