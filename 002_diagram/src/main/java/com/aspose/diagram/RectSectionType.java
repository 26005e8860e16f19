package com.aspose.diagram;

class RectSectionType extends com.aspose.diagram.FormulaFunction
{
	public RectSectionType()
	{
		// Binds the RECTSECT name to fixed constructor arguments; this class adds no behaviour.
		super(5, "RECTSECT", 16481);
	}
}
