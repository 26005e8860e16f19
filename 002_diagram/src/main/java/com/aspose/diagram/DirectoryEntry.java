/*
 * Holds one fixed 128-byte directory record of a structured storage file and converts it to and
 * from bytes. The reading constructor and writeTo use the same field order: a 64-byte name area,
 * the name length, type, color, three sibling and child links, a 16-byte class id, state bits, two
 * timestamps, start sector, stream size and a trailing 4-byte zero. 0xFFFFFFFF marks a link that
 * points nowhere and, in two constructors, an unset start sector.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.BinaryWriter;
import com.aspose.diagram.pdf.ByteUtil;

class DirectoryEntry
{
	String name;
	int type;
	int color;
	long leftSibling;
	long rightSibling;
	long child;
	RecordSource classId;
	long stateBits;
	long createTime;
	long modifyTime;
	long startSector;
	long streamSize;
	boolean dirty;

	DirectoryEntry()
	{
		type = 0;
		color = 1;
		leftSibling = 0xFFFFFFFFL;
		rightSibling = 0xFFFFFFFFL;
		child = 0xFFFFFFFFL;
		classId = RecordSource.EMPTY;
	}

	DirectoryEntry(String name, boolean isStorage, RecordSource classId)
	{
		this();
		this.name = name;
		// isStorage selects type 5 with no start sector; otherwise type 1 with start sector 0.
		this.type = isStorage ? 5 : 1;
		this.classId = classId;
		this.startSector = isStorage ? 0xFFFFFFFFL : 0;
	}

	DirectoryEntry(String name, int type, long streamSize)
	{
		this();
		this.name = name;
		this.type = type;
		this.streamSize =  streamSize;
		this.startSector = 0xFFFFFFFFL;
	}

	DirectoryEntry(BinaryStreamReader in)
		throws Exception
	{
		this();
		// Remembered so that an unused entry can jump straight to the end of its 128-byte record.
		int startPos = (int)in.getBaseStream().getPosition();

		// read first part of the entry 
		byte [] buffer = in.readBytes(64);
		// A short read returns early and leaves the defaults set by this() in place.
		if (buffer.length < 64)
			return;

		// The length counts bytes including the two-byte terminator, so nameLen - 2 drops it; a
		// length past the 64-byte buffer decodes the whole buffer instead.
		int nameLen = in.readUInt16() & 0xFFFF;

		if (nameLen > 0)
		{
			if (nameLen > buffer.length)
			{
				name = Encoding.getUnicode().getString(buffer, 0, buffer.length);
			}
			else
			{
				name = Encoding.getUnicode().getString(buffer, 0, nameLen - 2);
			}
		}
		else
		{
			name = null;
		}
		type = in.readByte() & 0xFF;

		if (type == 0)
		{
			// Jump to the end of the 128 byte record.
			in.getBaseStream().setPosition(startPos + 128);
			return;
		}

		color = in.readByte() & 0xFF;
		leftSibling = in.readUInt32();
		rightSibling = in.readUInt32();
		child = in.readUInt32();
		classId = new RecordSource(in.readBytes(16));
		stateBits = in.readUInt32();
		createTime = in.readInt64();
		modifyTime = in.readInt64();
		startSector = in.readUInt32();
		// Masked so the size is held as an unsigned 32-bit value.
		streamSize = in.readUInt32() & 0xFFFFFFFFL;
		// Reads and discards the last 4 bytes so the stream ends on the record boundary.
		in.readInt32();
	}

	void writeTo(BinaryWriter out)
		throws Exception
	{
		byte [] b = new byte[64];

		int len = 0;

		if (ByteUtil.isNotEmpty(name))
		{
			byte[] nameBytes = Encoding.getUnicode().getBytes(name);
			// A name over 62 bytes leaves no room for the two-byte terminator and is rejected.
			if (nameBytes.length > b.length - 2)
			{
				throw new IllegalStateException(CharRepeater.format("The name '{0}' is too long for writing to structured storage.", new Object[] { name }));
			}
			System.arraycopy(nameBytes, 0, b, 0, nameBytes.length);
			// The array starts zeroed, so the bytes after the name already form the terminator; a
			// name encoding to 8 bytes gives a stored length of 10.
			len = nameBytes.length + 2;
		}

		out.write(b);
		out.writeUInt16(len);
		out.writeByte((byte)type);
		out.writeByte((byte)color);
		out.writeUInt32(leftSibling & 0xFFFFFFFFL);
		out.writeUInt32(rightSibling & 0xFFFFFFFFL);
		out.writeUInt32(child & 0xFFFFFFFFL);
		out.write(classId.toByteArray());
		out.writeUInt32(stateBits & 0xFFFFFFFFL);
		out.writeInt64(createTime);
		out.writeInt64(modifyTime);
		out.writeUInt32(startSector & 0xFFFFFFFFL);
		out.writeUInt32(streamSize);
		out.writeInt32(0);
	}
}
