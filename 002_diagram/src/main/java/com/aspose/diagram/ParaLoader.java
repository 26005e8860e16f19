/*
 * Loads one paragraph row of a binary shape sheet into a Para, with the base record given the
 * chunk data, the Para's node and 0x7b. readSections decodes each paragraph cell from a fixed
 * offset in the chunk. applyFormulas then reads each cell's formula, passing the matching cell of
 * an inherited Para along with one mask bit per cell. Shorter chunks stop early: bullet font size
 * and the later flags are read only when the data is long enough.
 */
package com.aspose.diagram;

class ParaLoader extends ShapeSheetRecord {

	private Para para;
	private byte[] data;
	private Chunk reader;

	public ParaLoader(BinaryDocumentReader context, Para child, Chunk reader, StringPropertyCollection factorySet) throws Exception {
		super(context, reader.getData(), child.getNode(), 0x7b, factorySet);
		para = child;
		this.reader = reader;
		data = reader.getData();
	}

	@Override
	protected void applyFormulas() throws Exception {
		// Data no longer than 0x77 bytes yields no formulas, since the mask is read at offset
		// 0x77.
		if (data.length < 0x78) {
			return;
		}
		// Each call below tests one bit of mask, and its third argument is the cell's formula
		// slot. E.g. mask 0x0005 holds the bits passed for IndFirst (0x01) and IndRight (0x04).
		short mask = ByteReader.readShort(data, 0x77);

		// The source Para may be null, and each call below then passes null in place of the master
		// formula.
		Para masterItem = createItems();

		readInheritedFormula(para.getIndFirst().getUfe(), (masterItem == null ? null : masterItem.getIndFirst().getUfe()), 0,
				mask, 0x01);
		readInheritedFormula(para.getIndLeft().getUfe(), (masterItem == null ? null : masterItem.getIndLeft().getUfe()), 1,
				mask, 0x02);
		readInheritedFormula(para.getIndRight().getUfe(), (masterItem == null ? null : masterItem.getIndRight().getUfe()), 2,
				mask, 0x04);
		readInheritedFormula(para.getSpLine().getUfe(), (masterItem == null ? null : masterItem.getSpLine().getUfe()), 0x03,
				mask, 0x08);
		readInheritedFormula(para.getSpBefore().getUfe(), (masterItem == null ? null : masterItem.getSpBefore().getUfe()), 0x04,
				mask, 0x10);
		readInheritedFormula(para.getSpAfter().getUfe(), (masterItem == null ? null : masterItem.getSpAfter().getUfe()), 0x05,
				mask, 0x20);
		readInheritedFormula(para.getHorzAlign().getUfe(), (masterItem == null ? null : masterItem.getHorzAlign().getUfe()), 0x06,
				mask, 0x40);
		// Slot 0x08 and bit 0x100 are not passed here; BulletStr's formula is read by
		// readStringFormula with 0x08 in loadBulletStr.
		readInheritedFormula(para.getBullet().getUfe(), (masterItem == null ? null : masterItem.getBullet().getUfe()), 0x07,
				mask, 0x80);
		readInheritedFormula(para.getBulletFont().getUfe(), (masterItem == null ? null : masterItem.getBulletFont().getUfe()), 0x09,
				mask, 0x200);
		readInheritedFormula(para.getLocalizeBulletFont().getUfe(), (masterItem == null ? null : masterItem
				.getLocalizeBulletFont().getUfe()), 0x0a, mask, 0x400);
		readInheritedFormula(para.getBulletFontSize().getUfe(), (masterItem == null ? null : masterItem
				.getBulletFontSize().getUfe()), 0x0b, mask, 0x800);
		readInheritedFormula(para.getTextPosAfterBullet().getUfe(), (masterItem == null ? null : masterItem
				.getTextPosAfterBullet().getUfe()), 0x0c, mask, 0x1000);
		readInheritedFormula(para.getFlags().getUfe(), (masterItem == null ? null : masterItem.getFlags().getUfe()), 0x0d, mask,
				0x2000);
	}

	@Override
	protected void readSections() throws Exception {
		// initContext reads the IndFirst cell: its unit at 0x04 and its double at 0x05.
		initContext();
		loadIndLeft();
		loadIndRight();
		loadSpLine();
		loadSpBefore();
		loadSpAfter();
		loadHorzAlign();
		loadBullet();
		loadBulletStr();
		loadBulletFont();
		loadLocalizeBulletFont();
		// Shorter chunks end before these cells, so each group is read only when the data runs
		// past its threshold; a chunk of exactly 0x4c bytes skips all four loads.
		if (data.length > 0x4c){
			loadBulletFontSize();
		}
		if (data.length > 0x55) {
			loadTextPosAfterBullet();
			loadFlags();
			loadLayoutFlags();
		}
	}

	/**
	 * With a master shape that has paras, it returns that master's Para with the same IX, or else
	 * searches the master's text style chain. Without one, it searches the context master's text
	 * style, then the shape's own. The first source that applies is returned even when its search
	 * finds nothing, so the later sources are not tried.
	 */
	private Para createItems() {
		if ((getContextMasterShape() != null) && (getContextMasterShape().getParas() != null)) {
			Para p = getContextMasterShape().getParas().getByIX(para.getIX());
			if (p == null){
				p = findParaInStyle(getContextMasterShape().getTextStyle());
			}
			return p;
		}

		if (getShapeContext().getMaster() != null) {
			return findParaInStyle(getShapeContext().getMaster().getTextStyle());
		}

		if (getShapeContext().getShape() != null) {
			return findParaInStyle(getShapeContext().getShape().getTextStyle());
		}

		return null;
	}

	/**
	 * Walks up the style sheets through getTextStyle until one holds a Para with the same IX, and
	 * returns null once the chain ends.
	 */
	private Para findParaInStyle(StyleSheet p) {
		while (p != null) {
			Para parent = p.getParas().getByIX(para.getIX());
			if (parent != null) {
				return parent;
			}
			p = p.getTextStyle();
		}
		return null;
	}

	private void initContext() throws Exception {
		readUnit(para.getIndFirst().getUfe(), 0x04);
		readDouble(para.getIndFirst(), 0x05);
	}

	private void loadIndLeft() throws Exception {
		readUnit(para.getIndLeft().getUfe(), 0x0d);
		readDouble(para.getIndLeft(), 0x0e);
	}

	private void loadIndRight() throws Exception {
		readUnit(para.getIndRight().getUfe(), 0x16);
		readDouble(para.getIndRight(), 0x17);
	}

	private void loadSpLine() throws Exception {
		readUnit(para.getSpLine().getUfe(), 0x1f);
		readDouble(para.getSpLine(), 0x20);
	}

	private void loadSpBefore() throws Exception {
		readUnit(para.getSpBefore().getUfe(), 0x28);
		readDouble(para.getSpBefore(), 0x29);
	}

	private void loadSpAfter() throws Exception {
		readUnit(para.getSpAfter().getUfe(), 0x31);
		readDouble(para.getSpAfter(), 0x32);
	}

	private void loadHorzAlign() {
		// HorzAlign, Bullet and LocalizeBulletFont are single bytes read unsigned, so a byte of
		// 0xFF becomes 255, not -1.
		para.getHorzAlign().setValue(data[0x3a] & 0xFF);
	}

	private void loadBullet() {
		para.getBullet().setValue(data[0x3b] & 0xFF);
	}

	private void loadBulletStr() throws Exception {
		readStringFormula(para.getBulletStr(), 0x3c, 0x08);
	}

	private void loadBulletFont() {
		readCellValue(para.getBulletFont(), 0x40);
	}

	private void loadLocalizeBulletFont() {
		para.getLocalizeBulletFont().setValue(data[0x42] & 0xFF);
	}

	private void loadBulletFontSize() throws Exception {
		readUnit(para.getBulletFontSize().getUfe(), 0x43);
		readDouble(para.getBulletFontSize(), 0x44);
	}

	private void loadTextPosAfterBullet() throws Exception {
		readUnit(para.getTextPosAfterBullet().getUfe(), 0x4c);
		readDouble(para.getTextPosAfterBullet(), 0x4d);
	}

	private void loadFlags() {
		readInt(para.getFlags(), 0x55);
	}

	private void loadLayoutFlags(){
		// Layout flags go straight onto the Para from offset 0x59, with no unit or formula.
		para.setLayoutFlags(ByteReader.readValue(data, 0x59));
	}
}
