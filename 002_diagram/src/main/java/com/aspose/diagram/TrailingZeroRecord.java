package com.aspose.diagram;

class TrailingZeroRecord extends TypedRecord
{
	public TrailingZeroRecord(byte[] buffer, int offset) throws Exception
	{
		super(buffer, offset);
	}
	
	@Override
	public boolean isTrailingZero()
	{
		// An extended header adds 8 bytes before the payload.
		final int extendedHeaderSize = hasExtendedHeader() ? 8 : 0;
		int offset = getHeaderSize() + getLengthSize() + getTypeSize() + extendedHeaderSize;
		int lengthUntilEnd = this.getData().length - offset;
		// True only when at least 4 bytes remain and they read as int 0. Fewer bytes give false.
		if (lengthUntilEnd >= 4)
		{
			int intToRead = ByteReader.readInt(getData(), offset);
			return intToRead == 0;
		}
		
		return false;
	}
}
