/*
 * Serializes the non-default sections of a shape into one binary block and writes it to the
 * stream. countRecords sizes the buffer first; writeRecords then encodes each present section
 * through ShapeRecordEncoder, keeps the wrapped entry in shapeRecords and writes its 18-byte
 * header, then appends the sequence table and flushes. countRecords must test the same four
 * sections that writeRecords writes, or the buffer size and the headers written will disagree.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

import java.util.ArrayList;

class ShapeRecordWriter
{
	private Shape shape;
	private StreamWrapper stream;
	private FormulaCompiler context;
	/**
	 * Holds each RecordEntry in the order written, XForm, Foreign, TextXForm, TextBlock, so the
	 * entries line up with the headers in the buffer.
	 */
	ArrayList shapeRecords = new ArrayList();

	public ShapeRecordWriter(Shape shape, StreamWrapper stream, FormulaCompiler context)
	{
		this.shape = shape;
		this.stream = stream;
		this.context = context;
	}

	void writeRecords() throws Exception
	{
		int recordCount = this.countRecords();
		// 18 bytes per record header plus 4 bytes per sequence entry, after a 32-byte prefix
		byte[] buffer = new byte[(recordCount * 0x12) + (recordCount * 4) + 0x20];
		buffer[0] = 0x18;
		// The record count is written twice, at offset 20 and at 24; the header area then starts
		// at 32.
		System.arraycopy(ByteConverter.toBytes(recordCount), 0, buffer, 20, 4);
		int dataIndex = 0x18;
		System.arraycopy(ByteConverter.toBytes(recordCount), 0, buffer, dataIndex, 4);
		dataIndex += 8;
		Object pageReader = null;
		Object dataStorage = null;
		if (!this.shape.getXForm().isDefault())
		{
			RecordEntry recordEntry = ShapeRecordEncoder.wrapRecord(
					ShapeRecordEncoder.buildXFormRecord(this.shape.getCachedXForm(), 0, (short) 2, this.context).toBytes(),
					0x9b, (short) 0x43);
			this.shapeRecords.add(recordEntry);
			// Each header takes 18 bytes, so with two records they sit at 32 and 50.
			ShapeRecordEncoder.writeHeader(buffer, recordEntry.getHeader(), dataIndex);
			dataIndex += 18;
		}
		if (!this.shape.getForeign().isDefault())
		{
			RecordEntry recordEntry = ShapeRecordEncoder.wrapRecord(
					ShapeRecordEncoder
							.buildForeignRecord(this.shape.getForeign(), this.shape.getForeignData(), 0, (short) 2)
							.toBytes(),
					0x98, (short) 0x43);
			this.shapeRecords.add(recordEntry);
			ShapeRecordEncoder.writeHeader(buffer, recordEntry.getHeader(), dataIndex);
			dataIndex += 18;
		}
		if (!this.shape.getTextXForm().isDefault())
		{
			RecordEntry recordEntry = ShapeRecordEncoder.wrapRecord(
					ShapeRecordEncoder.buildTextXFormRecord(this.shape.getCachedTextXForm(), 0, (short) 2, this.context)
							.toBytes(),
					0x9c, (short) 0x43);
			this.shapeRecords.add(recordEntry);
			ShapeRecordEncoder.writeHeader(buffer, recordEntry.getHeader(), dataIndex);
			dataIndex += 18;
		}
		if (!this.shape.getTextBlock().isDefault())
		{
			RecordEntry recordEntry = ShapeRecordEncoder
					.wrapRecord(ShapeRecordEncoder.buildTextBlockRecord(this.shape.getCachedTextBlock(), 0,
							(short) 2, this.context).toBytes(), 0x87, (short) 0x43);
			this.shapeRecords.add(recordEntry);
			ShapeRecordEncoder.writeHeader(buffer, recordEntry.getHeader(), dataIndex);
			dataIndex += 18;
		}
		// The sequence table starts right after the last header, at 32 + 18 * count, for example
		// 68 with two records, and fills the remaining 4 * count bytes.
		ShapeRecordEncoder.writeSequence(buffer, dataIndex, recordCount);
		// The whole buffer is written in one call and flushed before returning.
		this.stream.write(buffer, 0, buffer.length);
		this.stream.flush();
	}

	/**
	 * The order of the checks here does not matter; only the total does.
	 */
	private int countRecords()
	{
		int num = 0;
		if (!this.shape.getForeign().isDefault())
		{
			num++;
		}
		if (!this.shape.getXForm().isDefault())
		{
			num++;
		}
		if (!this.shape.getTextXForm().isDefault())
		{
			num++;
		}
		if (!this.shape.getTextBlock().isDefault())
		{
			num++;
		}
		return num;
	}
}
