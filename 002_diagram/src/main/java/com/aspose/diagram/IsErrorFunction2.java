package com.aspose.diagram;

// ISERROR
class IsErrorFunction2 extends FormulaFunction
{

	public IsErrorFunction2( ){

		super(1, "ISERROR", 0x4053);
	}
}
