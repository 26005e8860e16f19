package com.aspose.diagram;

class HasCategoryFormula extends ConstantWithIdBase
{
	public HasCategoryFormula(byte[] bytes, int offset) throws Exception
	{
		super(bytes, offset, "HASCATEGORY", 0x400000FB);
	}

	public HasCategoryFormula()
	{
		super("HASCATEGORY", 0x400000FB);
	}

	@Override
	protected byte getTag()
	{
		// The tag byte here is 0x7B, while FONTTOID and LUM use 0x7a.
		return 0x7B;
	}
}
