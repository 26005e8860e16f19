package com.aspose.diagram;

class OpenSheetWinRecord2 extends FormulaFunction
{
	public OpenSheetWinRecord2()
	{
		// (1 << 14) | 78 is 16384 + 78 = 16462.
		super(0, "OPENSHEETWIN", (1 << 14) | 78);
	}
}
