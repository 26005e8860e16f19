/*
 * Fills an Act from a binary action-row chunk. readSections takes its values from fixed byte
 * offsets: the ID and names from the chunk header and the name lookup, the Action number,
 * single-byte booleans, bits of the flags byte at 23, and string formulas. applyFormulas then
 * attaches formulas, pairing each cell with the act that has the same ID on the context master
 * shape. The data array is the chunk's own buffer, the same one given to the base class.
 */
package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

class ActRow extends ShapeSheetRecord
{
	private Act act;
	private byte[] data;
	private Chunk entry;
	private NameMapCollection nameLookup;

	public ActRow(BinaryDocumentReader reader, Act act, Chunk entry, StringPropertyCollection strings, NameMapCollection nameLookup) throws Exception
	{
		super(reader, entry.getData(), act.getNode(), 57, strings);

		this.act = act;
		this.entry = entry;
		this.data = entry.getData();
		this.nameLookup = nameLookup;
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// Rows shorter than 55 bytes lack the inheritance flags at 53–54, so no formulas are
		// attached.
		if (data.length < 55)
		{
			return;
		}

		short flags = ByteReader.readShort(data, 53);

		Act tee = null;

		// tee stays null when there is no master, it has no acts, or no act has this ID; every
		// readInheritedFormula call then gets null for its master cell.
		if ((getContextMasterShape() != null) && (getContextMasterShape().getActs() != null))
		{
			tee = getContextMasterShape().getActs().getByID(act.getID());
		}

		// Each call pairs a cell with its own bit of flags: 8 for Action and 16 through 512 for
		// Checked to FlyoutChild.
		readInheritedFormula(act.getChecked().getUfe(), tee == null ? null : tee.getChecked().getUfe(), 4, flags, 16);
		readInheritedFormula(act.getDisabled().getUfe(), tee == null ? null : tee.getDisabled().getUfe(), 5, flags, 32);
		readInheritedFormula(act.getReadOnly().getUfe(), tee == null ? null : tee.getReadOnly().getUfe(), 6, flags, 64);
		readInheritedFormula(act.getInvisible().getUfe(), tee == null ? null : tee.getInvisible().getUfe(), 7, flags, 128);
		readInheritedFormula(act.getBeginGroup().getUfe(), tee == null ? null : tee.getBeginGroup().getUfe(), 8, flags, 256);
		readInheritedFormula(act.getFlyoutChild().getUfe(), tee == null ? null : tee.getFlyoutChild().getUfe(), 9, flags, 512);
		readFormulaV(act.getMenu().getUfev(), 0);
		readInheritedFormula(act.getAction().getUfe(), tee == null ? null : tee.getAction().getUfe(), 3, flags, 8);
		readFormulaV(act.getTagName().getUfev(), 14);
		readFormulaV(act.getButtonFace().getUfev(), 15);
		readFormulaV(act.getSortKey().getUfev(), 16);
	}

	@Override
	protected void readSections() throws Exception
	{
		createItems();
		initContext();
		loadAction();
		loadChecked();
		loadDisabled();
		loadReadOnly();
		loadInvisible();
		loadBeginGroup();
		loadTagName();

		// Fields at 28 and 32 exist only in rows longer than 32 bytes; shorter rows leave
		// ButtonFace, SortKey and FlyoutChild as they were.
		if (data.length > 32)
		{
			loadButtonFace();
			loadSortKey();
			loadFlyoutChild();
		}
	}

	private void createItems()
	{
		act.setID(entry.getHeader().getId());

		// The row is looked up by the chunk header ID; with no match, Name and NameU stay unset.
		StyleRow row = nameLookup.findById(entry.getHeader().getId());

		if (row != null)
		{
			act.setName(row.getName());
			act.setNameU(row.getNameU());
		}
	}

	private void initContext() throws Exception
	{
		readStringFormula(act.getMenu(), 0, 0);
	}

	private void loadAction() throws Exception
	{
		readUnit(act.getAction().getUfe(), 12);
		// The action is a number at 13 (ShapeRecordEncoder.buildAct writes it there), kept as its
		// text; in unit 97 (BOOL) it is rounded to a whole number.
		double action = ByteReader.toDouble(getData(), 13);

		if (act.getAction().getUfe().getUnit() == 97)
		{
			action = MathHelper.round(action, 0);
		}
		act.getAction().setValue(com.aspose.diagram.pdf.ByteUtil.formatDouble(action));
	}

	private void loadChecked()
	{
		readBool(act.getChecked(), 21);
	}

	private void loadDisabled()
	{
		readBool(act.getDisabled(), 22);
	}

	private void loadReadOnly()
	{
		// Byte 23 packs four booleans, mapped to 1 when the bit is clear and 2 when set: bit 1
		// ReadOnly, 2 Invisible, 4 BeginGroup, 8 FlyoutChild. For example, 0x05 gives ReadOnly 2,
		// Invisible 1, BeginGroup 2, FlyoutChild 1.
		int flags = data[23] & 0xff;
		act.getReadOnly().setValue((flags & 1) == 0 ? 1 : 2);
	}

	// Loads Invisible property
	private void loadInvisible()
	{
		int flags = data[23] & 0xff;
		act.getInvisible().setValue((flags & 2) == 0 ? 1 : 2);
	}

	// Loads BeginGroup property
	private void loadBeginGroup()
	{
		int flags = data[23] & 0xff;
		act.getBeginGroup().setValue((flags & 4) == 0 ? 1 : 2);
	}

	// Loads Button Tag property
	private void loadTagName() throws Exception
	{
		readStringFormula(act.getTagName(), 24, 14);
	}

	private void loadButtonFace() throws Exception
	{
		readStringFormula(act.getButtonFace(), 28, 15);
	}

	private void loadSortKey() throws Exception
	{
		readStringFormula(act.getSortKey(), 32, 16);
	}

	private void loadFlyoutChild()
	{
		int flags = data[23] & 0xff;
		act.getFlyoutChild().setValue((flags & 8) == 0 ? 1 : 2);
	}
}
