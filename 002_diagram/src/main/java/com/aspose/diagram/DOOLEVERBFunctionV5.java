/*
 * DOOLEVERB formula function; passes 1 and code 0x404F to FormulaFunction.
 */
package com.aspose.diagram;

class DOOLEVERBFunctionV5 extends FormulaFunction {
	public DOOLEVERBFunctionV5()
	{
		super(1, "DOOLEVERB", 0x404F);
	}
}
