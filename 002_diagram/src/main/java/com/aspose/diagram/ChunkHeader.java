package com.aspose.diagram;

/**
 * The 18-byte stream pointer of the binary format from version 6 on: type, index and the two
 * positions as four-byte integers, then two bytes of flags. In BiffRecord's terms the length is
 * where the stream starts in the document and the offset is its size. The high nibble of the
 * flags tells how the stream is laid out (5: pointers, 0xD: chunks, 4: compact chunks) and bit 1
 * that it is compressed (the value 2).
 */
class ChunkHeader extends BiffRecord
{
	/**
	 * A header for writing, built from its fields.
	 */
	ChunkHeader(int type, int index, int length, int offset, short flags)
	{
		setType(type);
		setIndex(index);
		setLength(length);
		setOffset(offset);
		setFlags(flags);
	}

	/**
	 * Reads the 18 bytes at offset.
	 */
	ChunkHeader(byte[] data, int offset) throws Exception
	{
		setType(ByteReader.readInt32(data, offset));
		setIndex(ByteReader.readInt32(data, offset + 4));
		setLength(ByteReader.readInt32(data, offset + 8));
		setOffset(ByteReader.readInt32(data, offset + 12));
		setFlags(ByteReader.readInt16(data, offset + 16));
	}

	/**
	 * The size of one pointer in a pointer list.
	 */
	@Override
	public int getKind()
	{
		return 18;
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

	/**
	 * True when the stream is compressed.
	 */
	@Override
	public boolean isEmpty()
	{
		return (getFlags() & 2) != 0;
	}

	/**
	 * Streams of pointers or chunks end in four trailer bytes.
	 */
	boolean hasTrailer()
	{
		return isArray() || isChain();
	}
}
