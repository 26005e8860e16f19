package com.aspose.diagram;

/**
 * Fixed constant entry; all three values are passed unchanged to ConstantBase.
 */
class ThemeRestoreRecord extends ConstantBase
{
	public ThemeRestoreRecord()
	{
		super(1, "THEMERESTORE", 1073742053);
	}
}
