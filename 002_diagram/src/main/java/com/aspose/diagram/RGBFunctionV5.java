/*
 * Passes 3, the name RGB and a fixed code to FormulaFunction.
 */
package com.aspose.diagram;

class RGBFunctionV5 extends FormulaFunction
{
	public RGBFunctionV5()
	{
		super(3, "RGB", 16515);
	}
}
