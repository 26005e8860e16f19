/*
 * Binds the name TAN to the values 1 and 16424 in FormulaFunction.
 */
package com.aspose.diagram;

class TANFunctionV5 extends FormulaFunction
{
	public TANFunctionV5()
	{
		super(1, "TAN", 16424);
	}
}
