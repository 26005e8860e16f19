package com.aspose.diagram;

/**
 * _UCON_BEGTYP constant, defined only by the values passed to FunctionFormula.
 */
class UCON_BEGTYPFunction extends FunctionFormula
{
	public UCON_BEGTYPFunction()
	{
		super(5, "_UCON_BEGTYP", 1073741934);
	}
}
