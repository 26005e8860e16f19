/*
 * One-argument HELP formula function with code 16466.
 */
package com.aspose.diagram;

class HELPFunctionV5 extends FormulaFunction
{

	public HELPFunctionV5()
	{
		super(1, "HELP", 16466);
	}
}
