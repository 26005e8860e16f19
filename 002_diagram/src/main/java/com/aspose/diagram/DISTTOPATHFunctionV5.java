/*
 * DISTTOPATH formula function, its name, code and leading value fixed at construction.
 */
package com.aspose.diagram;

class DISTTOPATHFunctionV5 extends FormulaFunction
{
	public DISTTOPATHFunctionV5()
	{
		super(3, "DISTTOPATH", 16626);
	}
}
