/*
 * The FORMULAEXISTS formula function, built from 1, its name and 16584.
 */
package com.aspose.diagram;

class FORMULAEXISTSFunctionV5 extends FormulaFunction
{

	public FORMULAEXISTSFunctionV5()
	{
		super(1, "FORMULAEXISTS", 16584);
	}
}
