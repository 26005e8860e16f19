/*
 * Builds a DATETIME function token, either parsed from bytes or standalone.
 */
package com.aspose.diagram;

class DATETIMEFunction extends FunctionToken
{
	public DATETIMEFunction(byte[] data, int index) throws Exception
	{
		super(data, index, "DATETIME", 1073741966);
	}

	public DATETIMEFunction()
	{
		super("DATETIME", 1073741966);
	}
}
