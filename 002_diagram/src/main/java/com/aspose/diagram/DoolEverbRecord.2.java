package com.aspose.diagram;

class DoolEverbRecord extends FormulaFunction {
	public DoolEverbRecord()
	{
		super(1, "DOOLEVERB", 0x404F);
	}
}
