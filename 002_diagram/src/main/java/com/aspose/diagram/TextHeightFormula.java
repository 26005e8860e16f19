package com.aspose.diagram;

/// <summary>
/// TEXTHEIGHT(NumberString,MaxWidth)
/// </summary>
class TextHeightFormula extends ConstantBase
{
	public TextHeightFormula()
	{
		super(2, "TEXTHEIGHT", 0x4000002E);
	}
}
