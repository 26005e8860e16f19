package com.aspose.diagram;

/**
 * _UCON_BEGTYP constant, defined only by the values passed to ConstantBase.
 */
class UconBegTypeField extends ConstantBase
{
	public UconBegTypeField()
	{
		super(5, "_UCON_BEGTYP", 1073741934);
	}
}
