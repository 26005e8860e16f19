package com.aspose.diagram;

class COMPANYFunction extends FunctionFormula
{
	public COMPANYFunction()
	{
		// Declares COMPANY with tag 122, the same tag as DIRECTORYFunction.
		super(0, "COMPANY", 1073742003);
	}

	@Override
	protected byte getTag()
	{
		return 122;
	}
}
