package com.aspose.diagram;

import com.aspose.diagram.graphics.ColorParser;

/**
 * Writes the document colour table of the binary format, as ColorTableReader reads it: two bytes
 * that the reader skips (left zero), the entry count as a short at 2, then one 4-byte RGB value
 * per entry (red in the low byte) in the order of the collection.
 */
class ColorTableWriter
{
	private ColorEntryCollection colors;
	private StreamWrapper stream;

	public ColorTableWriter(ColorEntryCollection colors, StreamWrapper stream)
	{
		this.colors = colors;
		this.stream = stream;
	}

	void write() throws Exception
	{
		int count = colors.getCount();
		byte[] data = new byte[4 + count * 4];
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes((short) count), 0, data, 2, 2);
		int offset = 4;
		for (ColorEntry entry : colors)
		{
			System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(ColorParser.toRgbInt(entry.getColor())), 0, data, offset, 4);
			offset += 4;
		}
		stream.write(data);
		stream.flush();
	}
}
