package com.aspose.diagram;

class MsoShadeRecord extends FunctionFormula
{
	public MsoShadeRecord()
	{
		// There is no parsing constructor, only this fixed-argument form.
		super(2, "MSOSHADE", 0x400000ed);
	}
}
