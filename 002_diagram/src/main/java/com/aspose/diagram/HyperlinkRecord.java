/*
 * Fills a Hyperlink from one binary chunk of a shape sheet. readSections copies the chunk ID and
 * the names from the name table, then reads the string formulas at fixed byte offsets and the
 * three flags packed into byte 20. applyFormulas then attaches formulas to each cell. For
 * NewWindow, Default and Invisible it passes the master shape's hyperlink with the same ID and one
 * bit of the inherit mask at offset 43.
 */
package com.aspose.diagram;

class HyperlinkRecord extends ShapeSheetRecord {
	private Hyperlink hyperlink;
	private Chunk source;
	private NameMapCollection nameTable;
	private byte[] data;

	public HyperlinkRecord(BinaryDocumentReader context, Hyperlink hyperlink, Chunk source, StringPropertyCollection items, NameMapCollection nameTable) throws Exception {
		super(context, source.getData(), hyperlink.getNode(), 46, items);
		this.hyperlink = hyperlink;
		this.source = source;
		this.nameTable = nameTable;
		this.data = source.getData();
	}

	@Override
	protected void applyFormulas() throws Exception {
		// The inherit mask is a 16-bit value at byte offset 43. Bits 32, 128 and 256 go with
		// NewWindow, Default and Invisible, in formula slots 5, 7 and 8.
		short inheritMask = ByteReader.readShort(this.data, 43);
		// The master hyperlink is looked up by this hyperlink's ID. It is null when there is no
		// master shape, the master has no hyperlinks, or no ID matches, and then null is passed
		// for each inherited formula.
		Hyperlink temp = getContextMasterShape() != null && getContextMasterShape().getHyperlinks() != null ? getContextMasterShape().getHyperlinks().getByID(this.hyperlink.getID()) : null;
		readInheritedFormula(this.hyperlink.getNewWindow().getUfe(), temp == null ? null : temp.getNewWindow().getUfe(), 5, inheritMask, 32);
		readInheritedFormula(this.hyperlink.getDefault().getUfe(), temp == null ? null : temp.getDefault().getUfe(), 7, inheritMask, 128);
		readInheritedFormula(this.hyperlink.getInvisible().getUfe(), temp == null ? null : temp.getInvisible().getUfe(), 8, inheritMask, 256);
		readFormulaV(this.hyperlink.getDescription().getUfev(), 0);
		readFormulaV(this.hyperlink.getAddress().getUfev(), 1);
		readFormulaV(this.hyperlink.getSubAddress().getUfev(), 2);
		readFormulaV(this.hyperlink.getExtraInfo().getUfev(), 3);
		readFormulaV(this.hyperlink.getFrame().getUfev(), 4);
		readFormulaV(this.hyperlink.getSortKey().getUfev(), 15);
	}

	@Override
        protected void readSections() throws Exception {
		createItems();
		initContext();
		readAddress();
		readSubAddress();
		readExtraInfo();
		readFrame();
		readNewWindow();
		readDefault();
		readInvisible();
		readSortKey();
	}

	private void createItems() {
            this.hyperlink.setID(this.source.getHeader().getId());
            // The name table is keyed by the same chunk header ID. When no entry is found, Name
            // and NameU keep whatever they held before.
            StyleRow entry = this.nameTable.findById(this.source.getHeader().getId());
            if (entry != null) {
                this.hyperlink.setName(entry.getName());
                this.hyperlink.setNameU(entry.getNameU());
            }
	}

	private void initContext() throws Exception {
		// Reads the Description string from byte offset 0 into formula slot 0.
		readStringFormula(this.hyperlink.getDescription(), 0, 0);
	}

	private void readAddress() throws Exception {
		readStringFormula(this.hyperlink.getAddress(), 4, 1);
	}

	private void readSubAddress() throws Exception {
		readStringFormula(this.hyperlink.getSubAddress(), 8, 2);
	}

	private void readExtraInfo() throws Exception {
		readStringFormula(this.hyperlink.getExtraInfo(), 12, 3);
	}

	private void readFrame() throws Exception {
		readStringFormula(this.hyperlink.getFrame(), 16, 4);
	}

	private void readNewWindow() {
		// Byte 20 holds the flags, read unsigned: NewWindow uses bit 0, Default bit 2 and
		// Invisible bit 3. A clear bit stores 1 and a set bit stores 2, so a byte of 0x05 gives
		// NewWindow 2, Default 2 and Invisible 1.
		int i = this.data[20] & 255;
		this.hyperlink.getNewWindow().setValue((i & 1) == 0 ? 1 : 2);
	}

	private void readDefault() {
		int i = this.data[20] & 255;
		this.hyperlink.getDefault().setValue((i & 4) == 0 ? 1 : 2);
	}

	private void readInvisible() {
		int i = this.data[20] & 255;
		this.hyperlink.getInvisible().setValue((i & 8) == 0 ? 1 : 2);
	}

	private void readSortKey() throws Exception {
		// SortKey sits at offset 34, after the flag byte, and uses formula slot 15, the same slot
		// applyFormulas reads for it.
		readStringFormula(this.hyperlink.getSortKey(), 34, 15);
	}
}
