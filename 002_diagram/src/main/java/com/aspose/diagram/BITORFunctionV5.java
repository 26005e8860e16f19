/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name BITOR, 2 and a
 * code.
 */
package com.aspose.diagram;

class BITORFunctionV5 extends FormulaFunction
{

	public BITORFunctionV5()
{
	super(2, "BITOR", 0x00004021);
}

}
