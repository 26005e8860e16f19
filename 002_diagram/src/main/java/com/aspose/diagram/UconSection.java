package com.aspose.diagram;

class UconSection extends FormulaFunction
{
	/// <summary>
	/// UCON(Y3) Function
	/// </summary>
	public UconSection()
	{
		super(0x09, "_UCON_Y3", 0x4077);
	}
}
