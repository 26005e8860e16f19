package com.aspose.diagram;

class UCON_Y3FunctionV5 extends FormulaFunction
{
	/// <summary>
	/// UCON(Y3) Function
	/// </summary>
	public UCON_Y3FunctionV5()
	{
		super(0x09, "_UCON_Y3", 0x4077);
	}
}
