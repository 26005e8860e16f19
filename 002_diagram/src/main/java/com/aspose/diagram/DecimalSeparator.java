package com.aspose.diagram;

/** 
 Defines the decimal separator constant.
 
*/
class DecimalSeparator extends ConstantBase
{
	public DecimalSeparator()
	{
			super(0, "DECIMALSEP", 1073742022);
	}
}
