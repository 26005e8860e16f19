package com.aspose.diagram;

/// <summary>
/// RGB(Red, Green, Blue) 
/// </summary>
class RGBFunction extends FunctionFormula
{
	public RGBFunction()
	{
		super(3, "RGB", 0x40000083);
	}

	@Override
	protected byte getTag()
	{
            return 122;
	}
}
