/*
 * Decodes the Protection record of a binary ShapeSheet: twenty lock values at byte offsets 0 to
 * 19, followed by a 32-bit word of per-cell flags. readSections stores each of those values into
 * its lock cell. applyFormulas reads each lock's formula along with the matching formula from a
 * master or style protection, which createItems chooses. Byte offset, formula index and flag bit
 * all follow the same order, from LockWidth first to LockThemeEffects last.
 */
package com.aspose.diagram;

/**
 * Class used to load and store Protection section in ShapeSheet
 */
class ProtectionCell extends ShapeSheetRecord {

	private Protection protection;
	private byte[] data;

	/**
	 * Both constructors do the same work; this one takes its bytes from the chunk's data.
	 */
	public ProtectionCell(final BinaryDocumentReader context, final Protection protection, final Chunk chunk) throws Exception {
		super(context, chunk.getData(), protection.getNode(), 0x18);
		this.protection = protection;
		data = chunk.getData();
	}
	
	public ProtectionCell(final BinaryDocumentReader context, final Protection protection, final byte[] chunk) throws Exception {
		super(context, chunk, protection.getNode(), 0x18);
		this.protection = protection;
		data = chunk;
	}

	@Override
	protected void applyFormulas() throws Exception {
		// The int at byte 20 is shifted right by 8 bits so that bit i of lockFlags lines up with
		// formula index i; for example, an int of 0x00000500 becomes 0x5, which sets mask 1 for
		// LockWidth and mask 4 for LockMoveX.
		int lockFlags = ByteReader.readInt32(data, 20) >> 8;
		// The chosen protection may be null, and each call below handles that by passing null as
		// the inherited formula.
		Protection masterProtection = createItems();

		// Each mask is 1 shifted left by the formula index, from 1 for index 0 up to 524288 for
		// index 19.
		readInheritedFormula(protection.getLockWidth().getUfe(), masterProtection == null ? null : masterProtection.getLockWidth().getUfe(), 0, lockFlags, 1);
		readInheritedFormula(protection.getLockHeight().getUfe(), masterProtection == null ? null : masterProtection.getLockHeight().getUfe(), 1, lockFlags, 2);
		readInheritedFormula(protection.getLockMoveX().getUfe(), masterProtection == null ? null : masterProtection.getLockMoveX().getUfe(), 2, lockFlags, 4);
		readInheritedFormula(protection.getLockMoveY().getUfe(), masterProtection == null ? null : masterProtection.getLockMoveY().getUfe(), 3, lockFlags, 8);
		readInheritedFormula(protection.getLockAspect().getUfe(), masterProtection == null ? null : masterProtection.getLockAspect().getUfe(), 4, lockFlags, 16);
		readInheritedFormula(protection.getLockDelete().getUfe(), masterProtection == null ? null : masterProtection.getLockDelete().getUfe(), 5, lockFlags, 32);
		readInheritedFormula(protection.getLockBegin().getUfe(), masterProtection == null ? null : masterProtection.getLockBegin().getUfe(), 6, lockFlags, 64);
		readInheritedFormula(protection.getLockEnd().getUfe(), masterProtection == null ? null : masterProtection.getLockEnd().getUfe(), 7, lockFlags, 128);
		readInheritedFormula(protection.getLockRotate().getUfe(), masterProtection == null ? null : masterProtection.getLockRotate().getUfe(), 8, lockFlags, 256);
		readInheritedFormula(protection.getLockCrop().getUfe(), masterProtection == null ? null : masterProtection.getLockCrop().getUfe(), 9, lockFlags, 512);
		readInheritedFormula(protection.getLockVtxEdit().getUfe(), masterProtection == null ? null : masterProtection.getLockVtxEdit().getUfe(), 10, lockFlags, 1024);
		readInheritedFormula(protection.getLockTextEdit().getUfe(), masterProtection == null ? null : masterProtection.getLockTextEdit().getUfe(), 11, lockFlags, 2048);
		readInheritedFormula(protection.getLockFormat().getUfe(), masterProtection == null ? null : masterProtection.getLockFormat().getUfe(), 12, lockFlags, 4096);
		readInheritedFormula(protection.getLockGroup().getUfe(), masterProtection == null ? null : masterProtection.getLockGroup().getUfe(), 13, lockFlags, 8192);
		readInheritedFormula(protection.getLockCalcWH().getUfe(), masterProtection == null ? null : masterProtection.getLockCalcWH().getUfe(), 14, lockFlags, 16384);
		readInheritedFormula(protection.getLockSelect().getUfe(), masterProtection == null ? null : masterProtection.getLockSelect().getUfe(), 15, lockFlags, 32768);
		readInheritedFormula(protection.getLockCustProp().getUfe(), masterProtection == null ? null : masterProtection.getLockCustProp().getUfe(), 16, lockFlags, 65536);
		readInheritedFormula(protection.getLockFromGroupFormat().getUfe(), masterProtection == null ? null : masterProtection.getLockFromGroupFormat().getUfe(), 17, lockFlags, 131072);
		readInheritedFormula(protection.getLockThemeColors().getUfe(), masterProtection == null ? null : masterProtection.getLockThemeColors().getUfe(), 18, lockFlags, 262144);
		readInheritedFormula(protection.getLockThemeEffects().getUfe(), masterProtection == null ? null : masterProtection.getLockThemeEffects().getUfe(), 19, lockFlags, 524288);
	}

	@Override
	protected void readSections() {
		// Lock values are read from bytes 0 to 19, one offset each, in the same order as the
		// formula indices.
		initContext();
		readLockHeight();
		readLockMoveX();
		readLockMoveY();
		readLockAspect();
		readLockDelete();
		readLockBegin();
		readLockEnd();
		readLockRotate();
		readLockCrop();
		readLockVtxEdit();
		readLockTextEdit();
		readLockFormat();
		readLockGroup();
		readLockCalcWH();
		readLockSelect();
		readLockCustProp();
		readLockFromGroupFormat();
		readLockThemeColors();
		readLockThemeEffects();
	}

	//Gets protection of master shape or fillstyle of an applicable master
	private Protection createItems() {
		// The order of precedence is as follows. First comes the master shape's own protection
		// when it is not inherited. Next comes the master shape's fill-style chain, then the
		// parent shape's chain, then the context master's chain. The result is null when
		// none applies.
		Protection masterProt = null;

		if (getContextMasterShape() != null) {
			// The master shape's own protection is used only when it is present and not inherited;
			// a null protection also falls through to the fill-style search.
			if (getContextMasterShape().getProtection() != null && !getContextMasterShape().getProtection().isInherited())
				masterProt = getContextMasterShape().getProtection();
			else
				masterProt = findFillProtection(getContextMasterShape().getFillStyle());
		}
		else if (getShapeContext().getShape() != null) {
			// Without a context master shape, the search starts from the current shape's fill
			// style; only when there is no shape does it start from the context master's fill
			// style.
			masterProt = findFillProtection(getShapeContext().getShape().getFillStyle());
		}
		else if (getShapeContext().getMaster() != null) {
			masterProt = findFillProtection(getShapeContext().getMaster().getFillStyle());
		}

		return masterProt;
	}

	/**
	 * Walks the fill-style chain and returns the first protection that is not inherited. If every
	 * one is inherited, it returns the last one visited, and it returns null when the starting
	 * sheet is null. For example, with a chain A to B where both are inherited, B's protection is
	 * returned.
	 */
	private Protection findFillProtection(
			StyleSheet sheet) {
		Protection masterProt = null;

		while (sheet != null) {
			// Each sheet in the chain must supply a protection, because isInherited is called on
			// it with no null check.
			masterProt = sheet.getProtection();
			if (!masterProt.isInherited())
				break;
			sheet = sheet.getFillStyle();
		}

		return masterProt;
	}

	private void initContext() {
		readBool(protection.getLockWidth(), 0);
	}

	private void readLockHeight() {
		readBool(protection.getLockHeight(), 1);
	}

	private void readLockMoveX() {
		readBool(protection.getLockMoveX(), 2);
	}

	private void readLockMoveY() {
		readBool(protection.getLockMoveY(), 3);
	}

	private void readLockAspect() {
		readBool(protection.getLockAspect(), 4);
	}

	private void readLockDelete() {
		readBool(protection.getLockDelete(), 5);
	}

	private void readLockBegin() {
		readBool(protection.getLockBegin(), 6);
	}

	private void readLockEnd() {
		readBool(protection.getLockEnd(), 7);
	}

	private void readLockRotate() {
		readBool(protection.getLockRotate(), 8);
	}

	private void readLockCrop() {
		readBool(protection.getLockCrop(), 9);
	}

	private void readLockVtxEdit() {
		readBool(protection.getLockVtxEdit(), 10);
	}

	private void readLockTextEdit() {
		readBool(protection.getLockTextEdit(), 11);
	}

	private void readLockFormat() {
		readBool(protection.getLockFormat(), 12);
	}

	private void readLockGroup() {
		readBool(protection.getLockGroup(), 13);
	}

	private void readLockCalcWH() {
		readBool(protection.getLockCalcWH(), 14);
	}

	private void readLockSelect() {
		readBool(protection.getLockSelect(), 15);
	}

	private void readLockCustProp() {
		readBool(protection.getLockCustProp(), 16);
	}

	private void readLockFromGroupFormat() {
		readBool(protection.getLockFromGroupFormat(), 17);
	}

	private void readLockThemeColors() {
		readBool(protection.getLockThemeColors(), 18);
	}

	private void readLockThemeEffects() {
		// LockThemeEffects is the last lock value, at offset 19, and the flags word starts at byte
		// 20, so the chunk must hold at least 24 bytes.
		readBool(protection.getLockThemeEffects(), 19);
	}
}
