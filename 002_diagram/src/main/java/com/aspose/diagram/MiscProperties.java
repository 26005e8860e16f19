/*
 * Loads a shape's Misc section from elements supplied by the base reader. Each recognised element
 * name selects a write method, which passes the matching Misc cell to loadCell. Names are
 * dispatched two ways: handleAttribute looks them up in a perfect-hash index, and registerHandlers
 * binds the same names to handlers. Both tables must therefore stay in step with the write
 * methods. Cells that pair a formula with a value also take their V attribute, as an int for most
 * of them and as a parsed language ID for LangID.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class MiscProperties extends BaseReader {
	private Misc misc;
	/**
	 * The order of names fixes the indexes used by the switch in handleAttribute: index 0 is
	 * NoObjHandles and index 20 is ReplaceLockShapeData. Inserting a name anywhere but the end
	 * shifts every later case, so the switch would call the wrong write method.
	 */
	private static final PerfectHashIndex attributeNames = new PerfectHashIndex("NoObjHandles", "NonPrinting", "NoCtlHandles", "NoAlignBox", "UpdateAlignBox", "HideText", "DynFeedback", "GlueType", "WalkPreference", "BegTrigger", "EndTrigger", "ObjType", "Comment", "IsDropSource", "NoLiveDynamics", "LocalizeMerge", "Calendar", "LangID", "ShapeKeywords", "DropOnPageScale", "ReplaceLockShapeData");

	public MiscProperties(Misc misc, ReaderContext context) {
		super(misc.getNode(), context);
		this.misc = misc;
	}

	public void handleAttribute(String key) {
		// Any index outside 0 to 20 matches no case, so an unrecognised key loads nothing and
		// raises no error.
		switch (attributeNames.indexOf(key)) {
			case 0:
				writeNoObjHandles();
				break;
			case 1:
				writeNonPrinting();
				break;
			case 2:
				writeNoCtlHandles();
				break;
			case 3:
				writeNoAlignBox();
				break;
			case 4:
				writeUpdateAlignBox();
				break;
			case 5:
				writeHideText();
				break;
			case 6:
				writeDynFeedback();
				break;
			case 7:
				writeGlueType();
				break;
			case 8:
				writeWalkPreference();
				break;
			case 9:
				writeBegTrigger();
				break;
			case 10:
				writeEndTrigger();
				break;
			case 11:
				writeObjType();
				break;
			case 12:
				writeComment();
				break;
			case 13:
				writeIsDropSource();
				break;
			case 14:
				writeNoLiveDynamics();
				break;
			case 15:
				writeLocalizeMerge();
				break;
			case 16:
				writeCalendar();
				break;
			case 17:
				writeLangID();
				break;
			case 18:
				writeShapeKeywords();
				break;
			case 19:
				writeDropOnPageScale();
				break;
                        case 20:
				writeReplaceLockShapeData();
				break;
		}
	}

	@Override
        protected void registerHandlers() throws Exception {
		// Each of the 21 registrations binds an element name to a method of this reader, looked up
		// by name. The name set is the same as the one in attributeNames.
		getHandlers().register("NoObjHandles", new ElementHandler[] { new ElementHandler(this, "WriteNoObjHandles") });
		getHandlers().register("NonPrinting", new ElementHandler[] { new ElementHandler(this, "WriteNonPrinting") });
		getHandlers().register("NoCtlHandles", new ElementHandler[] { new ElementHandler(this, "WriteNoCtlHandles") });
		getHandlers().register("NoAlignBox", new ElementHandler[] { new ElementHandler(this, "WriteNoAlignBox") });
		getHandlers().register("UpdateAlignBox", new ElementHandler[] { new ElementHandler(this, "WriteUpdateAlignBox") });
		getHandlers().register("HideText", new ElementHandler[] { new ElementHandler(this, "WriteHideText") });
		getHandlers().register("DynFeedback", new ElementHandler[] { new ElementHandler(this, "WriteDynFeedback") });
		getHandlers().register("GlueType", new ElementHandler[] { new ElementHandler(this, "WriteGlueType") });
		getHandlers().register("WalkPreference", new ElementHandler[] { new ElementHandler(this, "WriteWalkPreference") });
		getHandlers().register("BegTrigger", new ElementHandler[] { new ElementHandler(this, "WriteBegTrigger") });
		getHandlers().register("EndTrigger", new ElementHandler[] { new ElementHandler(this, "WriteEndTrigger") });
		getHandlers().register("ObjType", new ElementHandler[] { new ElementHandler(this, "WriteObjType") });
		getHandlers().register("Comment", new ElementHandler[] { new ElementHandler(this, "WriteComment") });
		getHandlers().register("IsDropSource", new ElementHandler[] { new ElementHandler(this, "WriteIsDropSource") });
		getHandlers().register("NoLiveDynamics", new ElementHandler[] { new ElementHandler(this, "WriteNoLiveDynamics") });
		getHandlers().register("LocalizeMerge", new ElementHandler[] { new ElementHandler(this, "WriteLocalizeMerge") });
		getHandlers().register("Calendar", new ElementHandler[] { new ElementHandler(this, "WriteCalendar") });
		getHandlers().register("LangID", new ElementHandler[] { new ElementHandler(this, "WriteLangID") });
		getHandlers().register("ShapeKeywords", new ElementHandler[] { new ElementHandler(this, "WriteShapeKeywords") });
		getHandlers().register("DropOnPageScale", new ElementHandler[] { new ElementHandler(this, "WriteDropOnPageScale") });
		getHandlers().register("ReplaceLockShapeData", new ElementHandler[] { new ElementHandler(this, "WriteReplaceLockShapeData") });
	}

	public void writeNoObjHandles() {
		loadCell(this.misc.getNoObjHandles());
	}

	public void writeNonPrinting() {
		loadCell(this.misc.getNonPrinting());
	}

	public void writeNoCtlHandles() {
		loadCell(this.misc.getNoCtlHandles());
	}

	public void writeNoAlignBox() {
		loadCell(this.misc.getNoAlignBox());
	}

	public void writeUpdateAlignBox() {
		loadCell(this.misc.getUpdateAlignBox());
	}

	public void writeHideText() {
		loadCell(this.misc.getHideText());
	}

	public void writeDynFeedback() {
		// For a cell that pairs a formula with a value, the formula part is loaded first and the
		// value is then set from V. When V is missing, Integer.MIN_VALUE is stored as the value.
		// GlueType, WalkPreference, ObjType and Calendar follow the same pattern.
		loadCell(this.misc.getDynFeedback().getUfe());
		this.misc.getDynFeedback().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void writeGlueType() {
		loadCell(this.misc.getGlueType().getUfe());
		this.misc.getGlueType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void writeWalkPreference() {
		loadCell(this.misc.getWalkPreference().getUfe());
		this.misc.getWalkPreference().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void writeBegTrigger() {
		loadCell(this.misc.getBegTrigger());
	}

	public void writeEndTrigger() {
		loadCell(this.misc.getEndTrigger());
	}

	public void writeReplaceLockShapeData() {
		// The Misc getter for this cell has an is-prefix, but the cell is loaded in the same way
		// as the others.
		loadCell(this.misc.isReplaceLockShapeData());
	}

	public void writeObjType() {
		loadCell(this.misc.getObjType().getUfe());
		this.misc.getObjType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void writeComment() {
		loadCell(this.misc.getComment());
	}

	public void writeIsDropSource() {
		loadCell(this.misc.isDropSource());
	}

	public void writeNoLiveDynamics() {
		loadCell(this.misc.getNoLiveDynamics());
	}

	public void writeLocalizeMerge() {
		loadCell(this.misc.getLocalizeMerge());
	}

	public void writeCalendar() {
		loadCell(this.misc.getCalendar().getUfe());
		this.misc.getCalendar().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void writeLangID() {
		loadCell(this.misc.getLangID().getUfe());
		// V defaults to an empty string and is passed to LanguageIdConverter as is.
		String temp = getReader().getStringAttribute("V", "");
		// The parse result always replaces the stored value, even when V was absent and the empty
		// default was parsed.
		this.misc.getLangID().setValue(LanguageIdConverter.parse(temp));
	}

	public void writeShapeKeywords() {
		loadCell(this.misc.getShapeKeywords());
	}

	public void writeDropOnPageScale() {
		loadCell(this.misc.getDropOnPageScale());
	}
}
