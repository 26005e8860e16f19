package com.aspose.diagram;

class DIRECTORYFunction extends FunctionFormula
{
	public DIRECTORYFunction()
	{
		// Declares DIRECTORY with tag 122, the same tag as COMPANYFunction.
		super(0, "DIRECTORY", 1073741997);
	}

	@Override
	protected byte getTag()
	{
		return 122;
	}
}
