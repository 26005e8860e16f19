package com.aspose.diagram;

/**
 * Reads the Foreign section of a shape or sheet from its chunk (0x98): the image offsets and size,
 * each a unit byte then the value, at 0/1, 9/10, 18/19 and 27/28, as
 * ShapeRecordEncoder.buildForeignRecord writes them. The formulas of the four cells are the items
 * 0 to 3 of the chunk.
 */
class ForeignSectionReader extends ShapeSheetRecord {
	private Foreign foreign;

	public ForeignSectionReader(BinaryDocumentReader context, Foreign foreign, Chunk source) throws Exception {
		this(context, foreign, source.getData());
	}

	public ForeignSectionReader(BinaryDocumentReader context, Foreign foreign, byte[] data) throws Exception {
		super(context, data, foreign.getNode(), 62);
		this.foreign = foreign;
	}

	@Override
	protected void applyFormulas() throws Exception {
		readFormula(this.foreign.getImgOffsetX().getUfe(), 0);
		readFormula(this.foreign.getImgOffsetY().getUfe(), 1);
		readFormula(this.foreign.getImgWidth().getUfe(), 2);
		readFormula(this.foreign.getImgHeight().getUfe(), 3);
	}

	@Override
	protected void readSections() throws Exception {
		readRecords();
		readCell(this.foreign.getImgOffsetX(), 0);
		readCell(this.foreign.getImgOffsetY(), 9);
		readCell(this.foreign.getImgWidth(), 18);
		readCell(this.foreign.getImgHeight(), 27);
	}

	private void readCell(DoubleValue value, int index) throws Exception {
		// A record cut short leaves the cell at its default.
		if (getData().length < index + 9)
			return;
		readUnit(value.getUfe(), index);
		readDouble(value, index + 1);
	}
}
