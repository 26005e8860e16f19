package com.aspose.diagram;

/**
 * The 12-byte chunk header of versions before 6; it keeps its source buffer and starting offset.
 */
class ShapeRowRecord
		extends ChunkHeaderBase
{
	private short styleA;
	private short styleB;
	private int offset;
	private byte[] raw;

	public ShapeRowRecord(byte[] data, int pos) throws Exception
	{
		this.offset = pos;
		this.raw = data;

		this.parse(data, pos);
	}

	public void setStyleA(short styleA)
	{
		this.styleA = styleA;
	}

	public void setStyleB(short styleB)
	{
		this.styleB = styleB;
	}

	@Override
	public int getHeaderSize()
	{
		return 12;
	}

	@Override
	public boolean hasChecksum()
	{
		return false;
	}

	@Override
	public boolean hasTrailer()
	{
		return false;
	}

	public int getOffset()
	{
		return this.offset;
	}

	public byte[] getRaw()
	{
		return this.raw;
	}

	/**
	 * Type at +0, id at +2, two style bytes at +4/+5, flags at +6, length int32 at +8. The byte
	 * casts keep the sign, so 0xFF becomes -1.
	 */
	protected void parse(byte[] data, int pos) throws Exception
	{
		this.setType(ByteReader.readInt16(data, pos + 0));
		this.setId(ByteReader.readInt16(data, pos + 2));
		this.setStyleA((short)data[pos + 4]);
		this.setStyleB((short)data[pos + 5]);
		this.setFlags(ByteReader.readInt16(data, pos + 6));
		this.setLength(ByteReader.readInt32(data, pos + 8));
	}
}
