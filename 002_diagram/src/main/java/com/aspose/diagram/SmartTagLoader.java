/*
 * Loads one smart tag definition from a binary chunk into a SmartTagDef. readSections takes the ID
 * from the chunk header and copies the name and universal name from the string table row with that
 * ID. It then decodes each cell from a fixed offset. applyFormulas reads formulas for the numeric
 * cells, passing the master shape's definition with the same ID when there is one, and reads value
 * formulas for the three string cells.
 */
package com.aspose.diagram;

class SmartTagLoader extends ShapeSheetRecord
{
	private SmartTagDef tagDef;
	private byte[] data;
	private Chunk reader;
	private NameMapCollection stringTable;

	public SmartTagLoader(BinaryDocumentReader context, SmartTagDef child, Chunk reader,
                          StringPropertyCollection factorySet, NameMapCollection stringTable) throws Exception {
		super(context, reader.getData(), child.getNode(), 0x2a, factorySet);
		tagDef = child;
		this.reader = reader;
		data = reader.getData();
		this.stringTable = stringTable;
	}

	@Override
	protected void applyFormulas() throws Exception {
		// The mask is the unsigned byte at 39, with bits 0x01 X, 0x02 Y, 0x08 XJustify, 0x10
		// YJustify, 0x20 DisplayMode and 0x80 Disabled. Bits 0x04 and 0x40 are not tested; slots 2
		// and 6 go to TagName and ButtonFace below.
		int mask = data[39] & 0xFF;
		SmartTagDef masterItem = null;
		if ((getContextMasterShape() != null) && (getContextMasterShape().getSmartTagDefs() != null)) {
			masterItem = getContextMasterShape().getSmartTagDefs().getByID(tagDef.getID());
		}

		readInheritedFormula(tagDef.getX().getUfe(), (masterItem == null ? null : masterItem.getX().getUfe()), 0, mask,
				0x01);
		readInheritedFormula(tagDef.getY().getUfe(), (masterItem == null ? null : masterItem.getY().getUfe()), 1, mask,
				0x02);
		readInheritedFormula(tagDef.getXJustify().getUfe(), (masterItem == null ? null : masterItem.getXJustify().getUfe()), 3, mask,
				0x08);
		readInheritedFormula(tagDef.getYJustify().getUfe(), (masterItem == null ? null : masterItem.getYJustify().getUfe()), 4, mask,
				0x10);
		readInheritedFormula(tagDef.getDisplayMode().getUfe(), (masterItem == null ? null : masterItem.getDisplayMode().getUfe()), 5, mask,
				0x20);
		readInheritedFormula(tagDef.getDisabled().getUfe(), (masterItem == null ? null : masterItem.getDisabled().getUfe()), 7, mask,
				0x80);
		readFormulaV(tagDef.getTagName().getUfev(), 2);
		readFormulaV(tagDef.getButtonFace().getUfev(), 6);
		readFormulaV(tagDef.getDescription().getUfev(), 15);
	}

	@Override
	protected void readSections() throws Exception {
		createItems();
		initContext();
		loadY();
		loadTagName();
		loadXJustify();
		loadYJustify();
		loadDisplayMode();
		loadButtonFace();
		loadDisabled();
		loadDescription();
	}

	private void createItems() {
		// When the string table has no row for this ID, Name and NameU are left as they were.
		tagDef.setID(reader.getHeader().getId());
		StyleRow nameItem = stringTable.findById(reader.getHeader().getId());
		if (nameItem != null){
			tagDef.setName(nameItem.getName());
            tagDef.setNameU(nameItem.getNameU());
		}
	}

	private void initContext() throws Exception {
		readUnit(tagDef.getX().getUfe(), 0);
		readDouble(tagDef.getX(), 0x01);
	}

	private void loadY() throws Exception {
		readUnit(tagDef.getY().getUfe(), 9);
		readDouble(tagDef.getY(), 0x0a);
	}

	private void loadTagName() throws Exception {
		readStringFormula(tagDef.getTagName(), 0x12, 0x02);
	}

	/**
	 * XJustify, YJustify and DisplayMode are single unsigned bytes at 22, 23 and 24, placed
	 * between the TagName string formula at 0x12 and ButtonFace at 0x1a.
	 */
	private void loadXJustify() {
		tagDef.getXJustify().setValue(data[22] & 0xFF);
	}

	private void loadYJustify(){
		tagDef.getYJustify().setValue(data[23] & 0xFF);
	}

	private void loadDisplayMode(){
		tagDef.getDisplayMode().setValue(data[24] & 0xFF);
	}

	private void loadButtonFace() throws Exception {
		readStringFormula(tagDef.getButtonFace(), 0x1a, 0x06);
	}

	private void loadDisabled() {
		readBool(tagDef.getDisabled(), 0x1e);
	}

	private void loadDescription() throws Exception {
		// Description uses slot 15 both here and in applyFormulas, just as TagName pairs with 0x02
		// and ButtonFace with 0x06.
		readStringFormula(tagDef.getDescription(), 0x1f, 15);
	}
}
