/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name ATAN2, 2 and a
 * code.
 */
package com.aspose.diagram;

class ATAN2FunctionV5 extends FormulaFunction
{
	public ATAN2FunctionV5()
	{
		super(2, "ATAN2", 16402);
	}
}
