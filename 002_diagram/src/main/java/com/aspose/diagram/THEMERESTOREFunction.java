package com.aspose.diagram;

/**
 * Fixed constant entry; all three values are passed unchanged to FunctionFormula.
 */
class THEMERESTOREFunction extends FunctionFormula
{
	public THEMERESTOREFunction()
	{
		super(1, "THEMERESTORE", 1073742053);
	}
}
