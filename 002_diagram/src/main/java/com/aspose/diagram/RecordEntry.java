package com.aspose.diagram;

import java.util.ArrayList;

/**
 * One stream of the binary document as it is written: its pointer header, its content (raw, as
 * built, and the payload that goes to the file), trailing padding and the streams below it.
 */
class RecordEntry
{
	private ChunkHeader header;
	private int kind;
	private byte[] rawData;
	private byte[] data;
	private byte[] payload;
	private boolean compressed;
	private int padding;
	private int offset;
	private int length;
	private ArrayList children = new ArrayList();

	public ChunkHeader getHeader()
	{
		return header;
	}

	public void setHeader(ChunkHeader value)
	{
		header = value;
	}

	public void setKind(int value)
	{
		kind = value;
	}

	public byte[] getRawData()
	{
		return rawData;
	}

	public void setRawData(byte[] value)
	{
		rawData = value;
	}

	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] value)
	{
		data = value;
	}

	/**
	 * The bytes written to the file; the data when no payload was set.
	 */
	public byte[] getPayload()
	{
		return payload != null ? payload : data;
	}

	public void setPayload(byte[] value)
	{
		payload = value;
	}

	public void setCompressed(boolean value)
	{
		compressed = value;
	}

	/**
	 * The number of zero bytes written after the payload.
	 */
	public int getPadding()
	{
		return padding;
	}

	public void setPadding(int value)
	{
		padding = value;
	}

	public int getOffset()
	{
		return offset;
	}

	public void setOffset(int value)
	{
		offset = value;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int value)
	{
		length = value;
	}

	public ArrayList getChildren()
	{
		return children;
	}

	public void setChildren(ArrayList value)
	{
		children = value;
	}

	/**
	 * Writes the streams below in order, then the payload and its padding: a stream's pointer
	 * table can only hold where its children are once they are laid out.
	 */
	public void writeTo(StreamWrapper writer) throws Exception
	{
		if (children != null)
		{
			for (int i = 0; i < children.size(); i++)
				((RecordEntry)children.get(i)).writeTo(writer);
		}
		byte[] bytes = getPayload();
		if (bytes != null)
			writer.write(bytes);
		if (padding > 0)
			writer.write(new byte[padding]);
	}
}
