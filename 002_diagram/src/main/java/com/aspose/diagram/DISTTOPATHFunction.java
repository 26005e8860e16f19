package com.aspose.diagram;

/**
 * DISTTOPATH constant, defined only by the values passed to FunctionFormula.
 */
class DISTTOPATHFunction extends FunctionFormula
{
	public DISTTOPATHFunction()
	{
		super(3, "DISTTOPATH", 1073742066);
	}
}
