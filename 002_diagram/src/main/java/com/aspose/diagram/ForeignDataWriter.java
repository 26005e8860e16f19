/*
 * Fills a ForeignData object from its own chunk and from related chunks in the sheet's record
 * list. execute first applies object info from a type-152 chunk, when one is present. It then
 * assembles the value bytes by joining every type-31 chunk in order, capped at the size declared
 * at offset 8 of the object's own chunk.
 */
package com.aspose.diagram;

class ForeignDataWriter extends ElementProcessor
{
	private ForeignData foreignData;
	private byte[] data;
	private RecordList sheet;

	public ForeignDataWriter(ForeignData foreignData, Chunk chunk, RecordList sheet) throws Exception
	{
		super(foreignData.getNode());
		this.foreignData = foreignData;
		this.data = chunk.getData();
		this.sheet = sheet;
	}
	
	@Override
	protected void execute() throws Exception
	{
		 this.applyObjectInfo();
		 this.assembleValue();
	}
	
	private void applyObjectInfo() throws Exception
	{
		Chunk chunk = this.sheet.findByType(152);
		if (chunk != null)
		{
			byte[] data = chunk.getData();
			// The byte at 36 is read unsigned; only type 2 sets object info, and any other type
			// leaves foreignData unchanged.
			int type = data[36] & 0xFF;
			switch (type)
			{
				case 2:
				{
					this.setObjectInfo(chunk.getData());
					break;
				}
			}
		}
	}
	
	private void setObjectInfo(byte[] data) throws Exception
	{
		this.foreignData.setForeignType(4);
		final int wType = ByteReader.readInt(data, 38);
		// For wType 0x1234: 0x12 | 0x34 = 0x36, shifted left 8 gives 0x3600.
		final int clipboardFormat = (wType >> 8 | ((byte)wType & 0xFF)) << 8;
		this.foreignData.setObjectType(clipboardFormat);
		// A zero byte at 42 maps to 1; any other value maps to 2.
		this.foreignData.setShowAsIcon((data[42] == 0) ? 1 : 2);
		this.foreignData.setObjectWidth(ByteReader.readDouble(data, 43));
		this.foreignData.setObjectHeight(ByteReader.readDouble(data, 51));
	}
	
	private void assembleValue() throws Exception
	{
		final int declared = ByteReader.readInt(this.data, 8);
		// chunks is iterated twice, once to total the sizes and once to copy, so it must support
		// being traversed again.
		Iterable<Chunk> chunks = this.sheet.filterByType(31);
		long available = 0;
		for (Chunk chunk : chunks)
		{
			available += chunk.getData().length;
		}
		// Summed as long and clamped at 0: with declared 100 and two 60-byte chunks, capacity is
		// 100, and a negative declared size gives an empty array.
		final int capacity = (int)Math.max(0L, Math.min((long)declared, available));
		byte[] dataValue = new byte[capacity];
		int offset3 = capacity;
		int offset2 = 0;
		// concatenate the chunks until the declared size is filled
		for (Chunk chunk : chunks)
		{
			byte[] thisData = chunk.getData();
			// Copies only what still fits: in the example above the first chunk copies 60 bytes,
			// the second 40, and any later chunk 0.
			int max = (thisData.length > offset3) ? offset3 : thisData.length;
			System.arraycopy(thisData, 0, dataValue, offset2, max);
			offset2 += max;
			offset3 -= max;
		}
		
		this.foreignData.setValue(dataValue);
	}
}
