/*
 * Builds a ConstantWithDataBase named BKGPAGENAME with code 0x40b6, either from a buffer and
 * offset or with neither.
 */
package com.aspose.diagram;

class BKGPAGENAMEFunctionV5 extends ConstantWithDataBase
{
	public BKGPAGENAMEFunctionV5(byte[] buffer, int offset)
	{
		super(buffer, offset, "BKGPAGENAME", 0x40b6);
	}

	public BKGPAGENAMEFunctionV5()
	{
		super("BKGPAGENAME", 0x40b6);
	}
}
