package com.aspose.diagram;

/** 
 Defines the decimal separator constant.
 
*/
class DECIMALSEPFunction extends FunctionFormula
{
	public DECIMALSEPFunction()
	{
			super(0, "DECIMALSEP", 1073742022);
	}
}
