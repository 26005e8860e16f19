package com.aspose.diagram;

class CompanyFunction extends FunctionFormula
{
	public CompanyFunction()
	{
		// Declares COMPANY with tag 122, the same tag as DirectoryFunction2.
		super(0, "COMPANY", 1073742003);
	}

	@Override
	protected byte getTag()
	{
		return 122;
	}
}
