package com.aspose.diagram;

class CellIsThemedRecord2 extends FormulaFunction
{
	public CellIsThemedRecord2()
	{
		// There is no parsing constructor, only this fixed-argument form.
		super(1, "CELLISTHEMED", 0x40e4);
	}
}
