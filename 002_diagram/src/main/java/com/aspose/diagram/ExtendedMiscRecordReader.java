/*
 * Decodes an extended Misc record into a Misc's cells: readSections reads flag bits, raw bytes,
 * booleans, strings and numbers at fixed offsets, and applyFormulas reads their formulas, each
 * paired with the matching cell of a base Misc. The base comes from the master shape or, failing
 * that, from the first non-default Misc along a fill style chain. The leading offsets match
 * FlagsMiscRecordReader; this reader adds a second flag byte, calendar, language, keywords and
 * drop scale.
 */
package com.aspose.diagram;

class ExtendedMiscRecordReader extends ShapeSheetRecord
{
	private Misc misc;

	private byte[] data;

	public ExtendedMiscRecordReader(BinaryDocumentReader reader, Misc misc, Chunk chunk, StringPropertyCollection properties) throws Exception
	{
		super(reader, chunk.getData(), misc.getNode(), 45, properties);
		this.misc = misc;
		this.data = chunk.getData();
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// Shorter records lack the four flag bytes at 41 to 44, so the method returns before any
		// formula is read.
		if (data.length < 45)
		{
			return;
		}
		// Each call pairs a cell with an index and the mask 1 shifted by that index, e.g. GlueType
		// index 9 with mask 512 and LangID index 26 with mask 67108864; indexes 6, 7, 14 to 16, 20
		// to 24 and 27 are not used here.
		int formulaFlags = ByteReader.toInt32(data, 41);
		Misc baseMisc = createItems();
		readInheritedFormula(misc.getNoObjHandles().getUfe(), (baseMisc == null)?null:baseMisc.getNoObjHandles().getUfe(), 0, formulaFlags, 1);
		readInheritedFormula(misc.getNonPrinting().getUfe(), (baseMisc == null)?null:baseMisc.getNonPrinting().getUfe(), 1, formulaFlags, 2);
		readInheritedFormula(misc.getNoCtlHandles().getUfe(), (baseMisc == null)?null:baseMisc.getNoCtlHandles().getUfe(), 2, formulaFlags, 4);
		readInheritedFormula(misc.getNoAlignBox().getUfe(), (baseMisc == null)?null:baseMisc.getNoAlignBox().getUfe(), 3, formulaFlags, 8);
		readInheritedFormula(misc.getUpdateAlignBox().getUfe(), (baseMisc == null)?null:baseMisc.getUpdateAlignBox().getUfe(), 4, formulaFlags, 16);
		readInheritedFormula(misc.getHideText().getUfe(), (baseMisc == null)?null:baseMisc.getHideText().getUfe(), 5, formulaFlags, 32);
		readInheritedFormula(misc.getGlueType().getUfe(), (baseMisc == null)?null:baseMisc.getGlueType().getUfe(), 9, formulaFlags, 512);
		readInheritedFormula(misc.getDynFeedback().getUfe(), (baseMisc == null)?null:baseMisc.getDynFeedback().getUfe(), 8, formulaFlags, 256);
		readInheritedFormula(misc.getWalkPreference().getUfe(), (baseMisc == null)?null:baseMisc.getWalkPreference().getUfe(), 10, formulaFlags, 1024);
		readInheritedFormula(misc.getBegTrigger().getUfe(), (baseMisc == null)?null:baseMisc.getBegTrigger().getUfe(), 11, formulaFlags, 2048);
		readInheritedFormula(misc.getEndTrigger().getUfe(), (baseMisc == null)?null:baseMisc.getEndTrigger().getUfe(), 12, formulaFlags, 4096);
		readInheritedFormula(misc.getObjType().getUfe(), (baseMisc == null)?null:baseMisc.getObjType().getUfe(), 13, formulaFlags, 8192);
		readInheritedFormula(misc.isDropSource().getUfe(), (baseMisc == null)?null:baseMisc.isDropSource().getUfe(), 17, formulaFlags, 131072);
		readInheritedFormula(misc.getNoLiveDynamics().getUfe(), (baseMisc == null)?null:baseMisc.getNoLiveDynamics().getUfe(), 18, formulaFlags, 262144);
		readInheritedFormula(misc.getLocalizeMerge().getUfe(), (baseMisc == null)?null:baseMisc.getLocalizeMerge().getUfe(), 19, formulaFlags, 524288);
		readInheritedFormula(misc.getCalendar().getUfe(), (baseMisc == null)?null:baseMisc.getCalendar().getUfe(), 25, formulaFlags, 33554432);
		readInheritedFormula(misc.getLangID().getUfe(), (baseMisc == null)?null:baseMisc.getLangID().getUfe(), 26, formulaFlags, 67108864);
		readInheritedFormula(misc.getDropOnPageScale().getUfe(), (baseMisc == null)?null:baseMisc.getDropOnPageScale().getUfe(), 28, formulaFlags, 268435456);
	}

	/**
	 * Nothing is taken from individual payloads; every cell is read from data by offset.
	 */
	@Override
	protected void handleRecord(byte[] payload)
	{
	}

	@Override
	protected void readSections() throws Exception
	{
		// Byte 0 bits 1 to 0x20 feed six cells in order, each storing 1 when its bit is clear and
		// 2 when it is set; e.g. byte 0 = 0x22 gives NonPrinting and HideText 2 and the other four
		// 1.
		readRecords();
		initContext();
		loadNonPrinting();
		loadNoCtlHandles();
		loadNoAlignBox();
		loadUpdateAlignBox();
		loadHideText();
		loadDynFeedback();
		loadGlueType();
		loadWalkPreference();
		loadBegTrigger();
		loadEndTrigger();
		loadObjType();
		loadComment();
		loadDropSource();
		loadNoLiveDynamics();
		loadLocalizeMerge();
		loadCalendar();
		loadLangId();
		// older records end before the keywords and drop scale fields
		if (data.length > 31)
		{
			// The drop scale double at 24 ends at byte 31, which the length check ensures is
			// present.
			loadShapeKeywords();
			loadDropOnPageScale();
		}
	}

	/**
	 * Base Misc order: the master shape's own Misc when non-default, else the master's fill style
	 * chain; without a master, the shape's fill style chain, then the style sheet's; null if none
	 * applies.
	 */
	private Misc createItems()
	{
		Misc baseMisc = null;
		if (getContextMasterShape() != null)
		{
			if (getContextMasterShape().getMisc() != null && !getContextMasterShape().getMisc().isDefault())
			{
				baseMisc = getContextMasterShape().getMisc();
			}
			else
			{
				baseMisc = firstMiscFrom(getContextMasterShape().getFillStyle());
			}
		}
		else if (getShapeContext().getShape() != null)
		{
			baseMisc = firstMiscFrom(getShapeContext().getShape().getFillStyle());
		}
		else if (getShapeContext().getStyleSheet() != null)
		{
			baseMisc = firstMiscFrom(getShapeContext().getStyleSheet().getFillStyle());
		}
		return baseMisc;
	}

	/**
	 * Follows getFillStyle links and returns the first non-default Misc; if every one is default,
	 * the last one seen is returned, and a null start gives null.
	 */
	private Misc firstMiscFrom(StyleSheet f)
	{
		Misc result = null;
		while (f != null)
		{
			result = f.getMisc();
			if (!result.isDefault())
			{
				break;
			}
			f = f.getFillStyle();
		}
		return result;
	}

	private void initContext()
	{
		int flags = data[0] & 0xff;
		misc.getNoObjHandles().setValue((flags & 1) == 0 ? 1 : 2);
	}

	private void loadNonPrinting()
	{
		int flags = data[0] & 0xff;
		misc.getNonPrinting().setValue((flags & 2) == 0 ? 1 : 2);
	}

	private void loadNoCtlHandles()
	{
		int flags = data[0] & 0xff;
		misc.getNoCtlHandles().setValue((flags & 4) == 0 ? 1 : 2);
	}

	private void loadNoAlignBox()
	{
		int flags = data[0] & 0xff;
		misc.getNoAlignBox().setValue((flags & 8) == 0 ? 1 : 2);
	}

	private void loadUpdateAlignBox()
	{
		int flags = data[0] & 0xff;
		misc.getUpdateAlignBox().setValue((flags & 0x10) == 0 ? 1 : 2);
	}

	private void loadHideText()
	{
		int flags = data[0] & 0xff;
		misc.getHideText().setValue((flags & 0x20) == 0 ? 1 : 2);
	}

	/**
	 * Bytes 1, 2, 3 and 6 are stored as unsigned values 0 to 255 for DynFeedback, GlueType,
	 * WalkPreference and ObjType.
	 */
	private void loadDynFeedback()
	{
		misc.getDynFeedback().setValue(data[1] & 0xff);
	}

	private void loadGlueType()
	{
		misc.getGlueType().setValue(data[2] & 0xff);
	}

	private void loadWalkPreference()
	{
		misc.getWalkPreference().setValue(data[3] & 0xff);
	}

	private void loadBegTrigger()
	{
		readBool(misc.getBegTrigger(), 4);
	}

	private void loadEndTrigger()
	{
		readBool(misc.getEndTrigger(), 5);
	}

	private void loadObjType()
	{
		misc.getObjType().setValue(data[6] & 0xff);
	}

	private void loadComment() throws Exception
	{
		readStringFormula(misc.getComment(), 12, 16);
	}

	private void loadDropSource()
	{
		// Byte 16 is a second flag byte: bit 1 DropSource, 2 NoLiveDynamics, 4 LocalizeMerge, with
		// the same 1 or 2 encoding as byte 0.
		int flags = data[16] & 0xff;
		misc.isDropSource().setValue((flags & 1) == 0 ? 1 : 2);
	}

	private void loadNoLiveDynamics()
	{
		int flags = data[16] & 0xff;
		misc.getNoLiveDynamics().setValue((flags & 2) == 0 ? 1 : 2);
	}

	private void loadLocalizeMerge()
	{
		int flags = data[16] & 0xff;
		misc.getLocalizeMerge().setValue((flags & 4) == 0 ? 1 : 2);
	}

	private void loadCalendar()
	{
		misc.getCalendar().setValue(data[17] & 0xff);
	}

	private void loadLangId() throws Exception
	{
		// LangID is read as a 16-bit value at 18, so it spans bytes 18 and 19.
		readShort(misc.getLangID(), 18);
	}

	private void loadShapeKeywords() throws Exception
	{
		readStringFormula(misc.getShapeKeywords(), 20, 27);
	}

	private void loadDropOnPageScale() throws Exception
	{
		readDouble(misc.getDropOnPageScale(), 24);
	}
}
