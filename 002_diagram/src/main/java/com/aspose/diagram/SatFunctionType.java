package com.aspose.diagram;

class SatFunctionType
		extends ConstantBase
{
	public SatFunctionType()
	{
		super(1, "SAT", 0x40000089);
	}

	/**
	 * Overrides the ConstantBase tag, so this constant is written with 0x7A.
	 */
	@Override
	protected byte getTag()
	{
		return 0x7A;
	}
}
