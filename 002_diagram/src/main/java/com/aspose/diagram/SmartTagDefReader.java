/*
 * Reads a smart tag definition section row by row into a SmartTagDefCollection. Each Row element
 * adds a new SmartTagDef, and the cell elements after it load into that definition, so a Row must
 * come before its cells.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class SmartTagDefReader extends StyleSheetNode {
	/**
	 * The definition the cell readers write into; only readSmartTagDef sets it.
	 */
	private SmartTagDef smartTagDef;
	private SmartTagDefCollection smartTagDefs;

	public SmartTagDefReader(PathNode root, SmartTagDefCollection smartTagDefs, ReaderContext context) {
		super(root, context);
		this.smartTagDefs = smartTagDefs;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor col = new ElementCursor();
		col.setValue("");

		while (reader.readCellOrSectionName(col, "Section")) {
			// Case numbers follow the order of the names in ROW_KEYS.
			switch (ROW_KEYS.indexOf(col.getValue())) {
			case 0:
				readSmartTagDef();
				break;
			case 1:
				readX();
				break;
			case 2:
				readY();
				break;
			case 3:
				readTagName();
				break;
			case 4:
				readXJustify();
				break;
			case 5:
				readYJustify();
				break;
			case 6:
				readDisplayMode();
				break;
			case 7:
				readButtonFace();
				break;
			case 8:
				readDisabled();
				break;
			case 9:
				readDescription();
				break;
			}
		}
	}

	/**
	 * Reads no attributes from the section element itself.
	 */
	@Override
	protected void readAttributes() {
	}

	public void readSmartTagDef() {
		smartTagDef = new SmartTagDef(getNode());

		smartTagDef.setName(getReader().getStringAttribute("LocalName", smartTagDef.getName()));
		smartTagDef.setDel(getReader().getTriStateAttribute("Del", smartTagDef.getDel()));
		smartTagDef.setNameU(getReader().getStringAttribute("N", smartTagDef.getNameU()));
		// Every Row adds a new definition without looking it up by name; its ID is one more than
		// the value add returns.
		smartTagDef.setID(smartTagDefs.add(smartTagDef) + 1);
	}

	public void readDisabled() {
		loadCell(smartTagDef.getDisabled());
	}

	public void readX() {
		loadCell(smartTagDef.getX());
	}

	public void readY() {
		loadCell(smartTagDef.getY());
	}

	public void readTagName() {
		loadCell(smartTagDef.getTagName());
	}

	public void readXJustify() throws Exception {
		loadCell(smartTagDef.getXJustify().getUfe());
		// V is read as an int, giving Integer.MIN_VALUE when it is missing;
		// writeUnitFormulaErrElement writes nothing for that value.
		smartTagDef.getXJustify().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void readYJustify() throws Exception {
		loadCell(smartTagDef.getYJustify().getUfe());
		smartTagDef.getYJustify().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void readDisplayMode() throws Exception {
		loadCell(smartTagDef.getDisplayMode().getUfe());
		smartTagDef.getDisplayMode().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void readButtonFace() {
		loadCell(smartTagDef.getButtonFace());
	}

	public void readDescription() {
		loadCell(smartTagDef.getDescription());
	}

	/**
	 * The order of these names fixes the case numbers used in readElements.
	 */
	private static final PerfectHashIndex ROW_KEYS = new PerfectHashIndex("Row", "X", "Y", "TagName", "XJustify",
			"YJustify", "DisplayMode", "ButtonFace", "Disabled", "Description");
}
