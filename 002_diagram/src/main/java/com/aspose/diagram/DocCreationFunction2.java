package com.aspose.diagram;

class DocCreationFunction2 extends FormulaFunction
{
	public DocCreationFunction2()
	{
		// Declares DOCCREATION. The base gets 0 and 16550 unchanged.
		super(0, "DOCCREATION", 16550);
	}
}
