package com.aspose.diagram;

class BackgroundPageNameRecord extends FunctionCall
{
	/**
	 * Parses from buffer at offset. The no-argument constructor shares name and code.
	 */
	public BackgroundPageNameRecord(byte[] buffer, int offset)
	{
		super(buffer, offset, "BKGPAGENAME", 0x40b6);
	}

	public BackgroundPageNameRecord()
	{
		super("BKGPAGENAME", 0x40b6);
	}
}
