package com.aspose.diagram;

class EllipseEccFunction extends FormulaFunction
{
	public EllipseEccFunction()
	{
		// Declares _ELLIPSE_ECC. The base gets 7 and 16437 unchanged.
		super(7, "_ELLIPSE_ECC", 16437);
	}
}
