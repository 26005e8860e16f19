/*
 * Reads a binary color table into the given entry collection, giving each color an index equal to
 * its position.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.ColorParser;

class ColorTableReader extends ElementProcessor { 
	private ColorEntryCollection entries;

	// ---- Methods
	
	public ColorTableReader(ColorEntryCollection entries, ShapeNode node) throws Exception { 
		super(entries.getContext(), node);
		this.entries = entries;
	}

	@Override protected void execute() throws Exception	{ 
		byte[] bytes = getNode().getContent().getBytes();
		if (bytes.length < 4) return;

		// Bytes 0 and 1 are skipped, the count is the short at offset 2, and the colors follow as
		// 4-byte RGB values from offset 4. With 12 bytes and a count of 2, entries 0 and 1 come
		// from offsets 4 and 8, and the loop stops early if the bytes run out.
		int offset = 2;
		short count = ByteReader.readShort(bytes, offset);
		offset += 2;

		for (int i = 0; i < count && offset + 4 <= bytes.length; i++) {
			int value = ByteReader.readInt(bytes, offset);
			offset += 4;

			final com.aspose.diagram.ColorEntry entry = new ColorEntry();
			entry.setIX(i);
			entry.setColor(ColorParser.fromRgb(value));
			entries.add(entry);
		}
	}
}
