/*
 * Splits a style sheet's binary chunk into row records and reads each one into the matching part
 * of the style sheet. Before version 5 only line data from byte 36 on is read. For version 5 it
 * walks a table of row entries at the end of the chunk, copies out each row's bytes and hands them
 * to dispatchRow. dispatchRow builds a reader for the row, reads it and adds it to the shared
 * record collection.
 */
package com.aspose.diagram;

class StyleSheetDataParser extends ShapeSheetRecord
{
	private StyleSheet styleSheet;

	private byte[] chunkBytes;

	private int formatVersion;

	private BinaryDocumentReader stream;

	/**
	 * Collection that receives every record built by the add methods.
	 */
	private RecordCollection sink;

	public StyleSheetDataParser(BinaryDocumentReader stream, StyleSheet styleSheet, Chunk chunk, RecordCollection shapeData)
			throws Exception
	{
		super(stream, chunk.getData(), styleSheet.getContext(), 35);
		this.stream = stream;
		this.styleSheet = styleSheet;
		this.chunkBytes = chunk.getData();
		this.formatVersion = stream.getVersion();
		this.sink = shapeData;
	}

	@Override
	protected void applyFormulas()
	{
		// nothing to load
	}

	@Override
	protected void readSections() throws Exception
	{
		if (stream.getVersion() < 5)
		{
			// Line data is read only when the chunk is longer than 64 bytes, and the first 36
			// bytes are dropped.
			if (chunkBytes.length > 64)
			{
				byte[] buffer = new byte[chunkBytes.length - 36];
				System.arraycopy(chunkBytes, 36, buffer, 0, chunkBytes.length - 36);
				new LineSheetReader(stream, styleSheet.getLine(), buffer).readRows(0);
			}
		}
		else if (stream.getVersion() == 5)
		{
			// The chunk ends with a table of (row type, start offset) entries,
			// followed by the entry count and the end offset of the row data
			int lastPos = chunkBytes.length - 4;
			short itemCount = ByteReader.readInt16(chunkBytes, lastPos);
			short chunkLength = ByteReader.readInt16(chunkBytes, lastPos + 2);
			if (itemCount == 0)
				return;
			// Stops when the chunk is too short to hold the entry table plus the trailing four
			// bytes.
			if (chunkBytes.length < 4 + itemCount * 4)
				return;
			boolean leadingFill = false;
			for (int k = 0; k < itemCount; k++)
			{
				// Entries are read backwards from the trailing count, 4 bytes each: for a 100-byte
				// chunk lastPos is 96, entry 0 sits at 92 and entry 1 at 88.
				int idPos = lastPos - (k + 1) * 4;
				short rowType = ByteReader.readInt16(chunkBytes, idPos);
				short lastValue = ByteReader.readInt16(chunkBytes, idPos + 2);
				if (k == 0 && rowType == 147)
					leadingFill = true;

				// Start offsets after a leading row of type 147 are shifted
				if (k == 1 && leadingFill)
					lastValue += 3;

				if (k == 2 && leadingFill && rowType == 134)
					lastValue += 2;

				// A row ends at the next entry's start offset, read without the type-147 shifts,
				// or at the recorded end offset for the last entry.
				short nextValue = k == itemCount - 1 ? chunkLength : ByteReader.readInt16(chunkBytes, lastPos - (k + 2) * 4 + 2);
				// Any out-of-range or non-increasing offset stops parsing; rows already dispatched
				// stay added.
				if (lastValue < 0 || lastValue > chunkLength || lastValue >= nextValue || nextValue > chunkBytes.length)
					return;
				int len = nextValue - lastValue;
				byte[] buffer = new byte[len];
				System.arraycopy(chunkBytes, lastValue, buffer, 0, len);
				dispatchRow(rowType, buffer);
			}
		}
	}

	/**
	 * Row types other than 147, 133, 134 and 135 are ignored.
	 */
	public void dispatchRow(short rowType, byte[] buffer) throws Exception
	{
		if (rowType == 147)
			addStyleProp(buffer);
		else if (rowType == 133)
			addLine(buffer);
		else if (rowType == 134)
			addFill(buffer);
		else if (rowType == 135)
			addTextBlock(buffer);

	}

	public void addLine(byte[] buffer) throws Exception
	{
		ShapeSheetRecord sec = new LineStyleFormula(stream, this.styleSheet.getLine(), buffer);

		sec.readRows(0);

		this.sink.addItem(sec);
	}

	public void addFill(byte[] buffer) throws Exception
	{
		ShapeSheetRecord sec = new FillBinaryReader(stream, this.styleSheet.getFill(), buffer);

		sec.readRows(0);
		this.sink.addItem(sec);
	}

	public void addTextBlock(byte[] buffer) throws Exception
	{
		ShapeSheetRecord sec = new TextBlockRecord(stream, this.styleSheet.getTextBlock(), buffer);

		sec.readRows(0);
		this.sink.addItem(sec);
	}

	public void addStyleProp(byte[] buffer) throws Exception
	{
		ShapeSheetRecord sec = new StyleEnableRecord(stream, this.styleSheet.getStyleProp(), buffer);

		sec.readRows(0);
		this.sink.addItem(sec);
	}

}
