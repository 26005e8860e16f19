package com.aspose.diagram;

/**
 * The 16-byte stream pointer of versions before 6: type and flags as two-byte values, then index,
 * start and size as four-byte integers. The size field of BiffRecord keeps the file version, which
 * chooses the pointer layout of the streams below.
 */
class LegacyChunkHeader extends BiffRecord
{
	LegacyChunkHeader(byte[] data, int offset, int version) throws Exception
	{
		setType(ByteReader.readUInt16(data, offset));
		setFlags(ByteReader.readInt16(data, offset + 2));
		setIndex(ByteReader.readInt32(data, offset + 4));
		setLength(ByteReader.readInt32(data, offset + 8));
		setOffset(ByteReader.readInt32(data, offset + 12));
		setSize(version);
	}

	@Override
	public int getKind()
	{
		return 16;
	}

	private int layout()
	{
		return (getFlags() >> 4) & 0xF;
	}

	@Override
	public boolean isCompact()
	{
		return layout() == 4;
	}

	@Override
	public boolean isArray()
	{
		return layout() == 5;
	}

	@Override
	public boolean isChain()
	{
		return layout() == 0xD;
	}

	@Override
	public boolean isEmpty()
	{
		return (getFlags() & 2) != 0;
	}
}
