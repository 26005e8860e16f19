package com.aspose.diagram;

class CyValue extends ConstantWithIdBase
{
	/**
	 * Reads from source at the given offset. The no-argument form builds the same CY entry without
	 * input bytes.
	 */
	public CyValue(byte[] source, int offset) throws Exception
	{
		super(source, offset, "CY", 0x40000097);
	}

	public CyValue()
	{
		super("CY", 0x40000097);
	}
}
