package com.aspose.diagram;

/**
 * Formula function named LEN, with code 0x40CC and leading argument 1.
 */
class LengthUnitConstant
		extends FormulaFunction
{
	public LengthUnitConstant()
	{
		super(1, "LEN", 0x40CC);
	}
}
