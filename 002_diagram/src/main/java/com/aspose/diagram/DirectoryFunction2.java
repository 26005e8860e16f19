package com.aspose.diagram;

class DirectoryFunction2 extends FunctionFormula
{
	public DirectoryFunction2()
	{
		// Declares DIRECTORY with tag 122, the same tag as CompanyFunction.
		super(0, "DIRECTORY", 1073741997);
	}

	@Override
	protected byte getTag()
	{
		return 122;
	}
}
