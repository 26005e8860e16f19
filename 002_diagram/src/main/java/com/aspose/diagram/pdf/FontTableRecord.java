/*
 * Reads a fixed font header of seven unsigned fields, in exactly the order the reads occur. Only
 * tableCount is exposed afterwards. readFrom must run before getTableCount, or the count is 0.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.BinaryStreamReader;

public class FontTableRecord
{
	private int majorVersion;

	private int minorVersion;

	private int flags;

	private long timestamp;

	private int tableCount;

	private long checksum;

	private int length;
	
	public void readFrom(BinaryStreamReader reader) throws Exception
	{
		// Reading in this sequence is what fixes the layout; reordering these lines would shift
		// every field.
		majorVersion = reader.readUInt16();
		minorVersion = reader.readUInt16();

        flags = reader.readUInt16();
        timestamp = reader.readUInt32();

        tableCount = reader.readUInt16();
        checksum = reader.readUInt32();
        length = reader.readUInt16();
	}

	public int getTableCount()
	{
		return tableCount;
	}
}
