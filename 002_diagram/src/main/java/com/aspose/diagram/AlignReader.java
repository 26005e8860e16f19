/*
 * Reads the six alignment cells (left, center, right, top, middle, bottom) of an Align record from
 * a binary chunk into an Align object. readSections fills each cell's unit and boolean value from
 * fixed 9-byte slots. applyFormulas then resolves each cell's formula using a flag byte at offset
 * 55 and, when the context has a master shape, that master's matching Align cell. Both are
 * overrides of ShapeSheetRecord, and alignData keeps the same chunk bytes that were handed to the
 * base constructor.
 */
package com.aspose.diagram;

/**
 * Provides a reader for the Align section entry.
 */
class AlignReader extends ShapeSheetRecord
{
	private Align align;
	private byte[] alignData;

	public AlignReader(BinaryDocumentReader docReader, Align align, Chunk chunk) throws Exception
	{
		// The 56 matches the bytes this reader touches: cell slots start at 0, 9, 18, 27, 36 and
		// 45, and the flag byte sits at 55.
		super(docReader, chunk.getData(), align.getNode(), 56);
		this.align = align;
		alignData = chunk.getData();
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// Masking keeps the byte in 0 to 255, so a stored value above 127 does not sign-extend
		// into a negative int before the bit masks 1 to 32 are applied.
		int fmlaFlags = ((int) alignData[55]) & 0xff;
		// With no master shape every master argument below is null rather than a cell of the
		// master's Align.
		Align masterAlign = getContextMasterShape() == null ? null : getContextMasterShape().getAlign();

		// Each call pairs the cell's position 0 to 5 with the bit 1 shifted by that position, e.g.
		// AlignTop is position 3 with bit 8.
		readInheritedFormula(align.getAlignLeft().getUfe(),
		    masterAlign == null ? null : masterAlign.getAlignLeft().getUfe(), 0, fmlaFlags, 1);
		readInheritedFormula(align.getAlignCenter().getUfe(),
		    masterAlign == null ? null : masterAlign.getAlignCenter().getUfe(), 1, fmlaFlags, 2);
		readInheritedFormula(align.getAlignRight().getUfe(),
		    masterAlign == null ? null : masterAlign.getAlignRight().getUfe(), 2, fmlaFlags, 4);
		readInheritedFormula(align.getAlignTop().getUfe(),
		    masterAlign == null ? null : masterAlign.getAlignTop().getUfe(), 3, fmlaFlags, 8);
		readInheritedFormula(align.getAlignMiddle().getUfe(),
		    masterAlign == null ? null : masterAlign.getAlignMiddle().getUfe(), 4, fmlaFlags, 16);
		readInheritedFormula(align.getAlignBottom().getUfe(),
		    masterAlign == null ? null : masterAlign.getAlignBottom().getUfe(), 5, fmlaFlags, 32);
	}

	@Override
	protected void readSections() throws Exception
	{
		// Cells are read in slot order, from AlignLeft at byte 0 to AlignBottom at byte 45.
		createItems();
		initContext();
		readAlignRight();
		readAlignTop();
		readAlignMiddle();
		readAlignBottom();
	}

	private void createItems() throws Exception
	{
		// Unit byte at the slot start, boolean value at the next byte; every later cell sits 9
		// bytes further on.
		readUnit(align.getAlignLeft().getUfe(), 0);
		this.readBool(align.getAlignLeft(), 1);
	}

	private void initContext() throws Exception
	{
		readUnit(align.getAlignCenter().getUfe(), 9);
		this.readBool(align.getAlignCenter(), 10);
	}

	private void readAlignRight() throws Exception
	{
		readUnit(align.getAlignRight().getUfe(), 18);
		this.readBool(align.getAlignRight(), 19);
	}

	private void readAlignTop() throws Exception
	{
		readUnit(align.getAlignTop().getUfe(), 27);
		this.readBool(align.getAlignTop(), 28);
	}

	private void readAlignMiddle() throws Exception
	{
		readUnit(align.getAlignMiddle().getUfe(), 36);
		this.readBool(align.getAlignMiddle(), 37);
	}

	private void readAlignBottom() throws Exception
	{
		readUnit(align.getAlignBottom().getUfe(), 45);
		this.readBool(align.getAlignBottom(), 46);
	}
}
