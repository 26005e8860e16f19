package com.aspose.diagram;

/**
 * A fixed 12-byte record that keeps its source buffer and starting offset.
 */
class ShapeRowRecord
		extends BoundsBase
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
	public int getSize()
	{
		return 12;
	}

	@Override
	public boolean isVariableLength()
	{
		return false;
	}

	@Override
	public boolean hasTrailingData()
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
	 * Right at +0, left at +2, two style bytes at +4/+5, bottom at +6, top int32 at +8. The byte
	 * casts keep the sign, so 0xFF becomes -1.
	 */
	protected void parse(byte[] data, int pos) throws Exception
	{
		this.setRight(ByteReader.readInt16(data, pos + 0));
		this.setLeft(ByteReader.readInt16(data, pos + 2));
		this.setStyleA((short)data[pos + 4]);
		this.setStyleB((short)data[pos + 5]);
		this.setBottom(ByteReader.readInt16(data, pos + 6));
		this.setTop(ByteReader.readInt32(data, pos + 8));
	}
}
