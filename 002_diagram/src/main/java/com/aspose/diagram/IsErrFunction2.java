package com.aspose.diagram;

/**
 * Declares ISERR with the fixed code 1073741908; the leading 1 is passed through as is.
 */
class IsErrFunction2 extends ConstantBase
{
	public IsErrFunction2()
	{
		super(1, "ISERR", 1073741908);
	}
}
