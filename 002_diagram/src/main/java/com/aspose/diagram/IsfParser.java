/*
 * Decodes an ISF binary stream of variable-length integers into a GeometryCollection. parse checks
 * the version varint and skips one varint-long. readShapeProperties then reads global tagged
 * records until it meets a local tag, steps back over it, and readShapeRows turns the remaining
 * local tags into LayoutState rows. Every reader shares one BinaryStreamReader position, and most
 * blocks are length-prefixed and finish with a seek to their computed end. guidTable, filled by
 * tag 1, maps later tags from 100 up to record kinds, so it must come before those tags for their
 * data to be kept.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.codec.DiagramException;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.ArrayList;
import java.util.HashMap;

class IsfParser
{
	private final BinaryStreamReader reader;
	/**
	 * Maps tags 100, 101 and so on to the RecordSource read from tag 1; it starts empty, so
	 * extended tags seen before tag 1 are skipped.
	 */
	private HashMap guidTable = new HashMap();

	public IsfParser(DiagramModel stream) throws Exception
	{
		reader = new BinaryStreamReader(stream);
	}

	public GeometryCollection parse() throws Exception
	{
		GeometryCollection result = new GeometryCollection();

		// The version must be 0; the varint-long after it is read only to move past it.
		int version = readVarInt();
		if (version != 0)
			throw new DiagramException("Unsupported ISF version. Only version 1.0 (0) is supported.");
		readVarLong();

		result.setOwner(readShapeProperties());
		result.setSections(readShapeRows());

		// Each row takes as its style the sheet whose position equals its shape id; an id past the
		// end of the sheet list, or an empty list, gets a default LineFormat. Example: with three
		// sheets, shape id 3 falls back to the default.
		for (LayoutState state : (ArrayList<LayoutState>) result.getSections())
		{
			if (result.getOwner().getSheets().size() > 0 && state.getShapeId() < result.getOwner().getSheets().size())
			{
				state.setStyle((LineFormat)result.getOwner().getSheets().get(state.getShapeId()));
			}
			else
			{
				state.setStyle(new LineFormat());
			}
		}

		return result;
	}

	private SheetData readShapeProperties() throws Exception
	{
		SheetData shapeProps = new SheetData();

		// Runs until the stream ends or a local tag appears; that tag is stepped back over so
		// readShapeRows reads it again.
		while (reader.stream().position() < reader.stream().length())
		{
			int tag = readVarInt();

			if (isLocalTag(tag))
			{
				unread(tag); // вернём тег назад
				break;
			}

			switch (tag)
			{
				case 0:
					shapeProps.setDocument(readBounds());
					break;
				case 1:
					// Replaces any earlier table, so only the kinds from the last tag-1 record are
					// recognised afterwards.
					guidTable = readGuidTable();
					break;
				case 2:
					shapeProps.setSheets(readNestedProperties());
					break;
				case 3:
					// Adds one more property block to the sheet list rather than replacing it as
					// tag 2 does.
					shapeProps.getSheets().add(readProperties());
					break;
				case 4:
					shapeProps.setShapes(readIndexLists());
					break;
				case 15:
					shapeProps.setConnects(readTransforms());
					break;
				case 24:
					shapeProps.setMasters(readMetricTables());
					break;
				case 29:
					shapeProps.setTheme(readSize());
					break;
				case 30:
					shapeProps.setLayers(readIntList());
					break;
				default:
					// Tags of 100 or more found in guidTable keep their bytes together with the
					// mapped kind; every other unknown tag is skipped by its length prefix, which
					// checkLength keeps inside the stream.
					if (tag >= 100)
					{
						int idx = tag;
						if (!guidTable.containsKey(idx))
						{
							int size = checkLength(readVarInt());
							reader.stream().seek(size, 1);
						}
						else
						{
							RecordSource kind = (RecordSource)guidTable.get(idx);
							int size = checkLength(readVarInt());
							byte[] data = reader.readBytes(size);
							shapeProps.getGuides().add(new StreamPart(kind, data));
						}
					}
					else
					{
						int size = checkLength(readVarInt());
						reader.stream().seek(size, 1);
					}
					break;
			}
		}

		return shapeProps;
	}


	private ArrayList readShapeRows() throws Exception
	{
		ArrayList result = new ArrayList();

		// These values carry over between rows: a tag 9, 13, 23 or 26 sets state that every later
		// tag-10 row takes until it is set again.
		int shapeId = 0;
		int recordType = 0;
		int flags = 0;
		int rowIndex = 0;

		while (reader.stream().position() < reader.stream().length())
		{
			int localTag = readVarInt();

			switch (localTag)
			{
				case 9:
					shapeId = readVarInt();
					break;
				case 13:
					recordType = readVarInt();
					break;
				case 23:
					flags = readVarInt();
					break;
				case 26:
					rowIndex = readVarInt();
					break;
				case 10:
					LayoutState row = readRow(recordType);
					row.setShapeId(shapeId);
					row.setFlags(flags);
					row.setShapeRowIndex(rowIndex);
					result.add(row);
					break;
				default:
					// Any other tag stops parsing with an exception instead of being skipped.
					throw new UnsupportedOperationException("Local property tag not implemented");
			}
		}

		return result;
	}

	private LayoutState readRow(int recordType) throws Exception
	{
		LayoutState row = new LayoutState();

		// The length prefix fixes rowEnd, so the packed lists, the points and the trailing records
		// are all read inside it, and the final seek lands exactly on the next tag.
		int rowSize = checkLength(readVarInt());
		long rowEnd = reader.stream().position() + rowSize;

		// The first varint is the point count, which sizes both packed lists.
		row.setOffset(readVarInt());
		row.setAttributes(readCompressedList(row.getOffset()));
		row.setChildren(readCompressedList(row.getOffset()));

		double WORLD_SCALE = 0.028346456692913385;

		// Each point takes the children value as x and the attributes value as y, both scaled by
		// WORLD_SCALE; example: stored 100 and 200 give about 2.83 and 5.67.
		for (int i = 0; i < row.getOffset(); i++)
		{
			row.getEntries().add(new PointD(((Integer) row.getChildren().get(i)).intValue() * WORLD_SCALE, ((Integer) row.getAttributes().get(i)).intValue() * WORLD_SCALE));
		}

		// Bytes left after the points are kept as raw type, length and data records.
		while (reader.stream().position() < rowEnd)
		{
			int type = readVarInt();
			int len = checkLength(readVarInt());
			byte[] data = reader.readBytes(len);
			row.getExtras().add(new RawRecord(type, data));
		}

		reader.stream().seek(rowEnd, 0);
		return row;
	}

	private HashMap readGuidTable() throws Exception
	{
		HashMap map = new HashMap();

		// The varint is a byte count; each full 16 bytes becomes one entry keyed 100 plus its
		// index, and any remainder is skipped. Example: 40 bytes give keys 100 and 101, then 8
		// bytes are skipped.
		int total = readVarInt();
		int count = total / 16; // каждый элемент таблицы — это GUID (16 байт)

		for (int i = 0; i < count; i++)
		{
			byte[] guidBytes = reader.readBytes(16);
			RecordSource source = new RecordSource(guidBytes);
			map.put(100 + i, source);
		}

		reader.stream().seek(total - count * 16, 1);
		return map;
	}

	private BoundsRect readBounds() throws Exception
	{
		// Each edge is a varint whose low bit holds the sign, decoded by readSignedVarInt.
		int left = readSignedVarInt();
		int top = readSignedVarInt();
		int right = readSignedVarInt();
		int bottom = readSignedVarInt();

		return new BoundsRect(left, top, right, bottom);
	}

	private LineFormat readProperties() throws Exception
	{
		// The block size fixes the end offset; each attribute is a one-byte id that decides how
		// its value is read, and ids not listed carry their own length prefix.
		int blockSize = readVarInt();
		long end = reader.stream().position() + blockSize;
		ArrayList props = new ArrayList();

		while (reader.stream().position() < end)
		{
			int attrId = reader.readByte() & 0xFF;

			switch (attrId)
			{
				case 21:
					props.add(new IndexedValue(attrId, reader.readByte() & 0xFF)); // 1 byte
					break;
				case 144:
					props.add(new IndexedValue(attrId, reader.readByte() & 0xFF)); // 1 byte
					break;
				case 18:
				case 72:
					byte[] intBytes = reader.readBytes(4);
					props.add(new IndexedValue(attrId, ByteConverter.toInt(intBytes, 0))); // 4 bytes
					break;
				case 19:
				case 20:
					props.add(new IndexedValue(attrId, readFloat())); // float
					break;
				case 69:
				case 70:
				case 22:
					props.add(new IndexedValue(attrId, readVarInt()));
					break;
				default:
					int len = checkLength(readVarInt());
					byte[] data = reader.readBytes(len);
					props.add(new IndexedValue(attrId, data)); // byte[]
					break;
			}
		}

		// Seeking to end leaves the caller at the block boundary whatever the attribute reads
		// consumed.
		reader.stream().seek(end, 0);
		return LineFormat.fromRecords(props);
	}

	private ArrayList readNestedProperties() throws Exception
	{
		ArrayList result = new ArrayList();

		// Reads property blocks one after another until the outer size is used up.
		int totalSize = readVarInt();
		long end = reader.stream().position() + totalSize;

		while (reader.stream().position() < end)
		{
			LineFormat props = readProperties();
			result.add(props);
		}

		reader.stream().seek(end, 0);
		return result;
	}


	private ArrayList readIndexLists() throws Exception
	{
		ArrayList result = new ArrayList();

		int total = readVarInt();
		long end = reader.stream().position() + total;

		while (reader.stream().position() < end)
		{
			// A zero-size block still yields an empty IndexGroup, so the result holds one group
			// per block.
			int blockSize = readVarInt();
			IndexGroup group = new IndexGroup();

			if (blockSize > 0)
			{
				long listEnd = reader.stream().position() + blockSize;

				// Marker 7 and then marker 8 may open the block, in that order; each is consumed
				// and clears its flag.
				if (peekVarInt() == 7)
				{
					readVarInt();
					group.setHasFirst(false);
				}

				if (peekVarInt() == 8)
				{
					readVarInt();
					group.setHasSecond(false);
				}

				while (reader.stream().position() < listEnd)
				{
					int next = peekVarInt();

					// Marker 6 is followed by a count and that many values; marker 11 turns every
					// remaining varint in the block into flags; any other varint is taken as an
					// index.
					if (next == 6)
					{
						readVarInt();
						group.setCount(readVarInt());
						for (int j = 0; j < group.getCount(); j++)
						{
							int val = readVarInt();
							group.getValues().add(val);
						}
					}
					else if (next == 11)
					{
						readVarInt();
						while (reader.stream().position() < listEnd)
						{
							int val = readVarInt();
							group.getFlags().add(val);
						}
					}
					else
					{
						int val = readVarInt();
						group.getIndexes().add(val);
					}
				}
			}

			result.add(group);
		}

		reader.stream().seek(end, 0);
		return result;
	}

	private ArrayList readTransforms() throws Exception
	{
		ArrayList list = new ArrayList();

		int blockSize = readVarInt();
		long end = reader.stream().position() + blockSize;

		while (reader.stream().position() < end)
		{
			// The kind decides how many floats follow: six for 16, four for 21, two for 20 and 18,
			// one shared by X and Height for 17; 19 stores a varint divided by 100, so 250 becomes
			// 2.5. Any other kind throws.
			int kind = readVarInt();
			ShapeBounds bounds = new ShapeBounds();
			bounds.setIndex(kind);

			switch (kind)
			{
				case 16:
					bounds.setX(readFloat());
					bounds.setY(readFloat());
					bounds.setWidth(readFloat());
					bounds.setHeight(readFloat());
					bounds.setTop(readFloat());
					bounds.setRight(readFloat());
					break;
				case 21:
					bounds.setX(readFloat());
					bounds.setHeight(readFloat());
					bounds.setTop(readFloat());
					bounds.setRight(readFloat());
					break;
				case 20:
					bounds.setTop(readFloat());
					bounds.setRight(readFloat());
					break;
				case 18:
					bounds.setX(readFloat());
					bounds.setHeight(readFloat());
					break;
				case 17:
					float f = readFloat(); // the same value for both
					bounds.setX(f);
					bounds.setHeight(f);
					break;
				case 19:
					bounds.setBottom(readVarInt() / 100f);
					break;
				default:
					throw new DiagramException("Unknown transform tag");
			}

			list.add(bounds);
		}

		reader.stream().seek(end, 0);
		return list;
	}

	private ArrayList readMetricTables() throws Exception
	{
		ArrayList result = new ArrayList();

		int totalSize = readVarInt();
		long end = reader.stream().position() + totalSize;

		while (reader.stream().position() < end)
		{
			// Each row has its own size; every entry in it is a kind, an ignored varint, two
			// signed varints, one flag byte and a float.
			int rowSize = readVarInt();
			MetricTable row = new MetricTable();
			long rowEnd = reader.stream().position() + rowSize;

			while (reader.stream().position() < rowEnd)
			{
				int kind = readVarInt();
				readVarInt();

				MetricEntry pair = new MetricEntry();
				pair.setKind(kind);
				pair.setFirst(readSignedVarInt());
				pair.setSecond(readSignedVarInt());
				pair.setFlags(reader.readByte());
				pair.setValue(readFloat());

				row.getItems().add(pair);
			}

			result.add(row);
		}

		reader.stream().seek(end, 0);
		return result;
	}

	private com.aspose.diagram.graphics.Size readSize() throws Exception
	{
		// The first varint is read only to move past it.
		readVarInt();

		int width = readVarInt();
		int height = readVarInt();

		return new com.aspose.diagram.graphics.Size(width, height);
	}

	private ArrayList readIntList() throws Exception
	{
		// checkLength bounds the count by the bytes left, since each item takes at least one byte.
		int count = checkLength(readVarInt());
		ArrayList list = new ArrayList(count);

		for (int i = 0; i < count; i++)
		{
			list.add(readVarInt());
		}

		return list;
	}

	private ArrayList readCompressedList(int count) throws Exception
	{
		// A header byte follows: its top two bits must be zero, bit 0x20 selects delta coding and
		// the low five bits give the bit width. The packed data takes ceil(bits * count / 8)
		// bytes; for example, 5 bits and 10 values need 7 bytes.
		if (count < 0)
			throw new DiagramException("Invalid ISF data length");
		// Rejects counts needing more bytes than remain before any list is allocated.
		checkLength((count + 7L) / 8);
		int tag = reader.readByte() & 0xFF;

		if ((tag & 0xC0) != 0)
			throw new DiagramException("Unsupported compression type");

		int bits = tag & 0x1F;
		boolean useDelta = (tag & 0x20) != 0;

		int byteCount = checkLength(((long)bits * count + 7L) / 8);
		ArrayList result = new ArrayList(count);
		byte[] raw = reader.readBytes(byteCount);
		BitReader br = new BitReader(raw);

		if (useDelta)
		{
			// In delta mode the start value is a varint read after the packed bytes, and each
			// later value extends the previous step by a signed delta: v[i] = 2*v[i-1] - v[i-2] +
			// d. Example: start 10 with deltas 3, 0, -1 gives 10, 13, 16, 18.
			int start = readVarInt();
			int delta = count > 1 ? readSignedBits(br, bits) : 0;

			if (count > 0)
				result.add(start);
			if (count > 1)
				result.add(start + delta);

			for (int i = 2; i < count; i++)
			{
				delta = readSignedBits(br, bits);
				result.add(2 * ((Integer) result.get(i - 1)).intValue() - ((Integer) result.get(i - 2)).intValue() + delta);
			}
		}
		else
		{
			for (int i = 0; i < count; i++)
			{
				result.add(readSignedBits(br, bits));
			}
		}

		return result;
	}

	private int readSignedBits(BitReader reader, int bits)
	{
		// Sign-extends a field of the given width: with 4 bits, 14 has bit 3 set and becomes 14 |
		// -16 = -2.
		int value = reader.readBits(bits);
		boolean isNegative = (value & (1 << (bits - 1))) != 0;
		return isNegative ? value | (-1 << bits) : value;
	}

	private int readVarInt() throws Exception
	{
		// Little-endian base-128: each byte adds seven bits and a set high bit means another byte
		// follows. Example: 0x96 0x01 give 22 + 1 * 128 = 150.
		int result = 0;
		int shift = 0;
		byte b;
		do
		{
			b = reader.readByte();
			result |= (b & 0x7F) << shift;
			shift += 7;
		}
		while ((b & 0x80) != 0);
		return result;
	}

	private int readSignedVarInt() throws Exception
	{
		// The low bit is the sign and the other bits the magnitude: 5 gives -2, 4 gives 2.
		int value = readVarInt();
		boolean negative = (value & 1) != 0;
		int abs = value >> 1;
		return negative ? -abs : abs;
	}

	private long readVarLong() throws Exception
	{
		// Same encoding as readVarInt, accumulated in a long.
		long result = 0;
		int shift = 0;
		byte b;
		do
		{
			b = reader.readByte();
			result |= (long)(b & 0x7F) << shift;
			shift += 7;
		}
		while ((b & 0x80) != 0);

		return result;
	}

	private float readFloat() throws Exception
	{
		byte[] buf = reader.readBytes(4);
		return ByteConverter.toFloat(buf, 0);
	}

	private int peekVarInt() throws Exception
	{
		// Restores the saved position, so the next read sees the same varint again.
		long pos = reader.stream().position();
		int val = readVarInt();
		reader.stream().seek(pos);
		return val;
	}

	private void unread(int tag) throws Exception
	{
		// Moves the position back by one byte, which puts back a tag that was a single byte long.
		long pos = reader.stream().position();
		reader.stream().seek(pos - 1, 0);
	}

	private int checkLength(long length) throws Exception
	{
		// Rejects negative lengths and lengths beyond the bytes left after the current position,
		// so reads and skips stay inside the stream.
		if (length < 0 || length > reader.stream().length() - reader.stream().position())
			throw new DiagramException("Invalid ISF data length");
		return (int)length;
	}

	private boolean isLocalTag(int tag)
	{
		// These are exactly the tags readShapeRows handles, so readShapeProperties hands over at
		// the first one.
		return tag == 10 || tag == 9 || tag == 13 || tag == 23 || tag == 26;
	}


}
