/*
 * Defines the PAGENAME entry as a ConstantWithDataBase with name and code 16567.
 */
package com.aspose.diagram;

class PAGENAMEFunctionV5 extends ConstantWithDataBase
{
	public PAGENAMEFunctionV5(byte[] data, int offset)
	{
		super(data, offset, "PAGENAME", 16567);
	}

	public PAGENAMEFunctionV5()
	{
		super("PAGENAME", 16567);
	}
}
