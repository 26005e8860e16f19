/*
 * Decodes the shorter Misc record into a Misc's cells: readSections reads six flag bits from byte
 * 0, raw bytes at 1, 2, 3 and 6, booleans at 4 and 5 and the comment string, and applyFormulas
 * reads formulas for twelve cells paired with a base Misc's cells. The base is the master shape's
 * Misc when non-default, else the first non-default Misc along a fill style chain. Offsets match
 * the leading part of ExtendedMiscRecordReader.
 */
package com.aspose.diagram;

class FlagsMiscRecordReader extends ShapeSheetRecord
{
	private Misc misc;

	private byte[] data;

	public FlagsMiscRecordReader(BinaryDocumentReader reader, Misc misc, byte[] data, StringPropertyCollection properties) throws Exception
	{
		super(reader, data, misc.getNode(), 17, properties);
		this.misc = misc;
		this.data = data;
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// Records under 19 bytes return before any formula is read; the flags themselves are the
		// 16 bits at 15 and 16.
		if (data.length < 19)
		{
			return;
		}
		// Masks are 1 shifted by the cell index, e.g. index 13 gives 8192; that top mask lies
		// below the sign bit, so widening the signed short leaves every mask bit unchanged.
		short formulaFlags = ByteReader.toInt16(data, 15);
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
	}

	/**
	 * Payloads are ignored; cells come from data by offset.
	 */
	@Override
	protected void handleRecord(byte[] payload)
	{
	}

	@Override
	protected void readSections() throws Exception
	{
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
	}

	/**
	 * Same base order as the extended reader: master's non-default Misc, master fill style chain,
	 * shape fill style chain, style sheet fill style chain, else null.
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
	 * Returns the first non-default Misc on the getFillStyle chain, the last default one if none
	 * qualifies, or null for a null start.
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

	/**
	 * Each flag of byte 0 stores 1 when its bit is clear and 2 when set, from bit 1 NoObjHandles
	 * to 0x20 HideText; e.g. 0x05 sets NoObjHandles and NoCtlHandles to 2.
	 */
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
	 * Bytes 1 to 3 and 6 are kept as unsigned values 0 to 255.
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
}
