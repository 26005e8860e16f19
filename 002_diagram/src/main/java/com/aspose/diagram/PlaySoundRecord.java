package com.aspose.diagram;

class PlaySoundRecord extends FunctionToken
{
	/**
	 * Parses from buffer at offset. The no-argument constructor shares name and code.
	 */
	public PlaySoundRecord(byte[] buffer, int offset) throws Exception
	{
		super(buffer, offset, "PLAYSOUND", 0x40000081);
	}

	public PlaySoundRecord()
	{
		super("PLAYSOUND", 0x40000081);
	}
}
