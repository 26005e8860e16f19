/*
 * Fixed FormulaFunction entry NOT, with code 16415 and first argument 1.
 */
package com.aspose.diagram;

class NOTFunctionV5 extends FormulaFunction
{
	public NOTFunctionV5()
	{
		super(1, "NOT", 16415);
	}
}
