package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;
import java.util.Collections;

class MasterShapesWriter
{
	private Master master;
	private StreamWrapper stream;
	private FormulaCompiler context;
	
	ShapeNode parent;
	
	ArrayList records = new ArrayList();

	public MasterShapesWriter(Master master, StreamWrapper stream, FormulaCompiler context)
	{
		this.master = master;
		this.stream = stream;
		this.context = context;
	}

	void writeShapes() throws Exception
	{
		ArrayList shapes = collectShapes(master.getShapes());
		Collections.sort(shapes, new ShapeIdComparator());

		int shapeID = computeNextId(shapes);
		if (shapes.size() == 0)
		{
			shapeID++; // Reserve space for dummy shape
		}
		else if ((shapes.size() > 0) && (((Shape)shapes.get(0)).getID() == 0 + 1))
		{
			shapeID++; // Reserve space for dummy shape
		}

		byte[] buffer;
		int offs = 0;

		buffer = new byte[72 + (shapeID) * 18 + 8 + 4]; //header, MasterProc Databack

		buffer[0] = 72; // Master header id

		writeMasterHeader(buffer);
		offs = 72;

		// Write Master Procs shape count
		System.arraycopy(ByteConverter.getBytes(shapeID), 0, buffer, offs, 4);
		offs += 8;

		RecordEntry pageEntry, masterPageEntry, gap;
		Object lastMasterPageShape = null;
		int lastID = -1;
		int shapePos = 0;

		// Create and encode Page pane record
		pageEntry = createPageRecord(null);
		records.add(pageEntry);
		ShapeRecordEncoder.writeHeader(buffer, pageEntry.getHeader(), offs);
		offs += 18;

		lastID = 0;

		// Check if MasterPage record is required.
		if ((shapes.size() == 0) || (((Shape)shapes.get(0)).getID() > lastID + 1))
		{
			// Create and encode first record with master page pane data
			masterPageEntry = createIconRecord();

			records.add(masterPageEntry);
			ShapeRecordEncoder.writeHeader(buffer, masterPageEntry.getHeader(), offs);
			offs += 18;

			lastID++;

			shapePos = 1;
		} //master pane entry

		for (Object shapeObject : shapes)
		{
			Shape shape = (Shape)shapeObject;

			// Check if shape ID is not sequential and add dummy pane records.
			int id = (int)shape.getID();
			if (lastID + 1 != id)
			{
				for (int ii = 0; ii < (id - 1 - lastID); ii++)
				{
					gap = new RecordEntry();
					gap.setHeader(new ChunkHeader(0, 0, 0, 0, (short) 0x0));
					records.add(gap);
					ShapeRecordEncoder.writeHeader(buffer, gap.getHeader(), offs);
					offs += 18;
				}
			}

			// Check shape's type and invoke appropriate encoder.
			if (shape.getType() == 0)
			{
				RecordEntry entry = createShapeRecord(shape, null);
				records.add(entry);
				ShapeRecordEncoder.writeHeader(buffer, entry.getHeader(), offs);
				offs += 18;
			}
			else if (shape.getType() == 3)
			{
				RecordEntry entry = createForeignRecord(shape, null);
				records.add(entry);
				ShapeRecordEncoder.writeHeader(buffer, entry.getHeader(), offs);
				offs += 18;
			}
			else
			{
				RecordEntry entry = createGroupRecord(shape, null);
				records.add(entry);
				ShapeRecordEncoder.writeHeader(buffer, entry.getHeader(), offs);
				offs += 18;
			}

			lastID = id;
		}

		// Create second BG Page pane Data record, if required.
		if (shapePos == 0)
		{
			masterPageEntry = createIconRecord();
			records.add(masterPageEntry);
			ShapeRecordEncoder.writeHeader(buffer, masterPageEntry.getHeader(), offs);
			offs += 18;
			lastID++;
			int count = 1;
		}

		stream.write(buffer, 0, buffer.length);
		stream.flush();
	}

	/// <summary>
	/// Flattens collection of shapes to a list.
	/// </summary>
	private ArrayList collectShapes(ShapeCollection shapes)
	{
		ArrayList result = new ArrayList();

		//fully flatten shape tree
		java.util.Iterator i = shapes.iterator();
		
		while(i.hasNext())
		{
			Shape s = (Shape)i.next();
			if (!s.isVisible())
			{
				continue;
			}
			CollectionUtils.addAndGetIndex(result, s);

			if (s.getShapes() != null && s.getShapes().getCount() > 0)
				CollectionUtils.addAllCollection(result, collectShapes(s.getShapes()));
		}

		return result;
	}

	/// <summary>
	/// Writes first 72 bytes of the data chunk.
	/// </summary>
	private void writeMasterHeader(byte[] bytes)
	{
		//Master record (72 bytes)
		bytes[12] = (byte)(master.getAlignName());

		// Write unique id or padding (8 bytes)
		if (!RecordSource.areEqual(master.getUniqueID(), RecordSource.EMPTY))
		{
			byte[] guid = master.getUniqueID().toByteArray();
			System.arraycopy(guid, 0, bytes, 0x12, 4);
			System.arraycopy(guid, 4, bytes, 0x16, 2);
		}
		bytes[42] = (byte)master.getIconSize(); //Icon size
		ShapeRecordEncoder.writeBoolFlag(bytes, 40, master.getIconUpdate());//Icon update

		ShapeRecordEncoder.writeBoolFlag(bytes, 46, master.getMatchByName());//Match by name
		System.arraycopy(ByteConverter.getBytes(master.getPatternFlags()), 0, bytes, 48, 4);
		if (master.getHidden() == 2)
		{
			bytes[49] |= (byte)0x80; // 0b10000000 Master is hidden
		}

		// Write base id or padding (16 bytes)
		if (!RecordSource.areEqual(master.getBaseID(), RecordSource.EMPTY))
		{
			byte[] guid = master.getBaseID().toByteArray();
			System.arraycopy(guid, 0, bytes, 0x38, 4);
			System.arraycopy(guid, 4, bytes, 0x34, 2);
			System.arraycopy(guid, 6, bytes, 0x36, 2);

			bytes[0x20] = guid[8];
			bytes[0x21] = guid[9];
			bytes[0x22] = guid[10];
			bytes[0x23] = guid[11];
			bytes[0x24] = guid[12];
			bytes[0x25] = guid[13];
			bytes[0x26] = guid[14];
			bytes[0x27] = guid[15];
		}

		// Write padding
		System.arraycopy(ByteConverter.getBytes(-1), 0, bytes, 26, 4);
	}

	/// <summary>
	/// Computes next shape id.
	/// </summary>
	private int computeNextId(ArrayList shapes)
	{
		int result = 0;

		result++; //one for master page record

		//add non-dummy shapes
		if (shapes.size() > 0)
		{
			result = (int)((Shape)shapes.get(shapes.size() - 1)).getID() + 1;
		}

		return result;
	}

	/// <summary>
	/// Creates the master icon pane record
	/// </summary>
	private RecordEntry createIconRecord() throws Exception
	{
		RecordEntry record = new RecordEntry();
		record.setHeader(new ChunkHeader(0x23, 0, 0, 0, (short) 0x42));

		// Create data block
		byte[] bmpData = null;
		byte[] data;
		byte[] compressed;

		// check for bitmap availability
		if ((master.getIcon() != null) && (master.getIcon().length > 0))
		{
			data = PatternBitmapCodec.encodeBitmap(master.getIcon());
			if (data == null)
			{
				data = PatternBitmapCodec.defaultBitmapHeader;
			}
		}
		else
		{
			// no bitmap, use defaults
			data = PatternBitmapCodec.defaultBitmapHeader;
		}

		record.setData(data);
		// Create data chunk header
		byte[] chunkBuffer = ShapeRecordEncoder.encodeOffset(record.getHeader(), record.getData().length, 0);

		// Merge bitmap data with the data record
		data = new byte[chunkBuffer.length + record.getData().length];
		System.arraycopy(chunkBuffer, 0, data, 0, chunkBuffer.length);
		System.arraycopy(record.getData(), 0, data, chunkBuffer.length, record.getData().length);

		LzssCodec codec = new LzssCodec();
		compressed = codec.compressToBytes(new ByteArrayStream(data));

		record.setPayload(compressed);
		record.getHeader().setOffset(record.getPayload().length);

		return record;
	}

	/// <summary>
	/// Creates Page (and MasterPage) pane shape record.
	/// </summary>
	private RecordEntry createPageRecord(ShapeNode parent) throws Exception
	{
		byte[] data;
		RecordEntry record = new RecordEntry();
		record.setKind(0);
		record.setHeader(new ChunkHeader(0x46, 0, 0, 0, (short) 0xd6));

		//Encode pane features ([SHAPE SHEET] , [PAGE PROPS] sections)
		ByteArrayStream subStream = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(subStream);
		PageSheetRecordWriter writer = new PageSheetRecordWriter(master.getPageSheet(), wrapper, context);
		writer.pendingBuffer = parent;
		writer.write();

		//get encoded data
		record.setData(subStream.toArray());

		//Compress and update data in the entry
		LzssCodec codec = new LzssCodec();
		data = codec.compressToBytes(new ByteArrayStream(record.getData()));
		record.setPayload(data);

		record.setCompressed(true);

		return record;
	}

	/// <summary>
	/// Creates Shape pane record.
	/// </summary>
	private RecordEntry createShapeRecord(Shape shape, ShapeNode parent) throws Exception
	{
		byte[] data;
		RecordEntry record = new RecordEntry();

		record.setKind(0);

		// header
		record.setHeader(new ChunkHeader(0x47, 0, 0, 0, (short) 0xd6));

		//Get encoded data
		ByteArrayStream subStream = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(subStream);
		ShapeRecordBuilder writer = new ShapeRecordBuilder(shape, wrapper, context);
		writer.shapeIds = parent;
		writer.writeRecords();
		record.setData(subStream.toArray());

		//Compress and update data in the entry
		LzssCodec codec = new LzssCodec();
		data = codec.compressToBytes(new ByteArrayStream(record.getData()));
		record.setPayload(data);

		record.setCompressed(true);

		return record;
	}

	/// <summary>
	/// Creates Shape pane record.
	/// </summary>
	private RecordEntry createGroupRecord(Shape shape, ShapeNode parent) throws Exception
	{
		byte[] data;

		RecordEntry record = new RecordEntry();
		record.setKind(0);
		record.setHeader(new ChunkHeader(0x48, 0, 0, 0, (short) 0xd6));

		// generate encoded data
		ByteArrayStream subStream = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(subStream);
		ShapeRecordBuilder writer = new ShapeRecordBuilder(shape, wrapper, context);

		writer.shapeIds = parent;
		writer.writeRecords();

		// update data in the entry
		record.setData(subStream.toArray());

		LzssCodec codec = new LzssCodec();
		data = codec.compressToBytes(new ByteArrayStream(record.getData()));
		record.setPayload(data);
		record.setCompressed(true);

		return record;
	}

	// <summary>
	// Creates Foreign pane record.
	// </summary>
	private RecordEntry createForeignRecord(Shape shape, ShapeNode parent) throws Exception
	{
		byte[] data;

		RecordEntry record = new RecordEntry();
		record.setKind(0);
		record.setHeader(new ChunkHeader(0x4E, 0, 0, 0, (short) 82));

		//generate encoded data
		ByteArrayStream subStream = new ByteArrayStream();
		StreamWrapper wrapper = new StreamWrapper(subStream);
		ShapeBinaryWriter writer = new ShapeBinaryWriter(shape, wrapper, context);

		writer.extraData = parent;
		writer.writeShape();

		//update data in the entry

		record.setData(subStream.toArray());

		LzssCodec codec = new LzssCodec();
		data = codec.compressToBytes(new ByteArrayStream(record.getData()));
		record.setPayload(data);
		record.setCompressed(true);
		record.setChildren(writer.records);
		return record;
	}
}
