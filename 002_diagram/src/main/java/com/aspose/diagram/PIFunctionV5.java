/*
 * Fixed FormulaFunction entry with code 0x4013 and first argument 0; it holds no state.
 */
package com.aspose.diagram;

class PIFunctionV5 extends FormulaFunction
{
	public PIFunctionV5()
	{
		super(0, "", 0x4013);
	}
}
