/*
 * A typed record that reports a trailer when a zero int follows its payload.
 */
package com.aspose.diagram;

class TrailingZeroRecord extends TypedRecord
{
	public TrailingZeroRecord(byte[] buffer, int offset) throws Exception
	{
		super(buffer, offset);
	}
	
	@Override
	public boolean hasTrailer()
	{
		// A checksum adds 8 bytes after the payload, before the trailer.
		final int checksumSize = hasChecksum() ? 8 : 0;
		// With offset 10, header 6, length 20 and a checksum, the int is read at 44; a raw array
		// of 48 bytes leaves exactly the 4 bytes that are needed.
		int offset = getOffset() + getHeaderSize() + getLength() + checksumSize;
		int lengthUntilEnd = this.getRaw().length - offset;
		if (offset >= 0 && lengthUntilEnd >= 4)
		{
			int intToRead = ByteReader.readInt(getRaw(), offset);
			return intToRead == 0;
		}
		
		// A negative offset or fewer than 4 bytes left means there is no trailer.
		return false;
	}
}
