/*
 * Decodes one binary character-format record into a Char in two steps. readSections pulls each
 * text property from fixed byte offsets. It reads the optional Asian, complex-script and language
 * fields only when the record is long enough. applyFormulas then reads per-cell formulas whose
 * presence is flagged in two bit masks. Each cell is paired with the matching cell of an inherited
 * Char. That Char is found in the master shape's characters, or else along a text style chain.
 */
package com.aspose.diagram;

class CharacterLoader extends ShapeSheetRecord
{
	private Char character;
	private Chunk chunk;
	private byte[] data;
	private Diagram diagram;

	/**
	 * The chunk data, the Char's node and the record size 88 go to the base reader. The diagram is
	 * kept for its version string and its font and color tables.
	 */
	public CharacterLoader(BinaryDocumentReader reader, Char character, Chunk chunk, Diagram diagram) throws Exception {
		super(reader, chunk.getData(), character.getNode(), 88);
		this.diagram = diagram;
		this.character = character;
		this.chunk = chunk;
		this.data = chunk.getData();
	}

	@Override
	protected void applyFormulas() throws Exception {
		// Records shorter than 88 bytes cannot hold the two masks at offsets 80 and 84, so no
		// formulas are read from them.
		if (this.data.length < 88) {
			return;
		}

		// In formulaMask the bit for a cell is 2 raised to its index, so cell 7 uses bit 128. In
		// extendedMask it is 2 raised to the index minus 32, so cell 51 uses 524288 and cell 57
		// uses 33554432. Cell index 12 is never read.
		int formulaMask = ByteReader.readInt32(this.data, 80);
		int extendedMask = ByteReader.readInt32(this.data, 84);
		// When no inherited Char is found, null is passed as the inherited formula for every cell.
		Char inherited = this.findInheritedChar();
		this.readInheritedFormula(this.character.getFont().getUfe(), inherited == null ? null : inherited.getFont().getUfe(), 0, formulaMask,
				1);
		this.readInheritedFormula(this.character.getColor().getUfe(), inherited == null ? null : inherited.getColor().getUfe(), 1,
				formulaMask, 2);
		this.readInheritedFormula(this.character.getStyle().getUfe(), inherited == null ? null : inherited.getStyle().getUfe(), 2,
				formulaMask, 4);
		this.readInheritedFormula(this.character.getCase().getUfe(), inherited == null ? null : inherited.getCase().getUfe(), 3, formulaMask,
				8);
		this.readInheritedFormula(this.character.getPos().getUfe(), inherited == null ? null : inherited.getPos().getUfe(), 4, formulaMask,
				16);
		this.readInheritedFormula(this.character.getFontScale().getUfe(), inherited == null ? null : inherited.getFontScale().getUfe(),
				5, formulaMask, 32);
		this.readInheritedFormula(this.character.getLocale().getUfe(), inherited == null ? null : inherited.getLocale().getUfe(), 6,
				formulaMask, 64);
		this.readInheritedFormula(this.character.getSize().getUfe(), inherited == null ? null : inherited.getSize().getUfe(), 7, formulaMask,
				128);
		this.readInheritedFormula(this.character.getDblUnderline().getUfe(),
				inherited == null ? null : inherited.getDblUnderline().getUfe(), 8, formulaMask, 256);
		this.readInheritedFormula(this.character.getOverline().getUfe(),
				inherited == null ? null : inherited.getOverline().getUfe(), 9, formulaMask, 512);
		this.readInheritedFormula(this.character.getStrikethru().getUfe(),
				inherited == null ? null : inherited.getStrikethru().getUfe(), 10, formulaMask, 1024);
		this.readInheritedFormula(this.character.getHighlight().getUfe(),
				inherited == null ? null : inherited.getHighlight().getUfe(), 11, formulaMask, 2048);
		this.readInheritedFormula(this.character.getDoubleStrikethrough().getUfe(),
				inherited == null ? null : inherited.getDoubleStrikethrough().getUfe(), 13, formulaMask, 8192);
		this.readInheritedFormula(this.character.getRTLText().getUfe(),
				inherited == null ? null : inherited.getRTLText().getUfe(), 14, formulaMask, 16384);
		this.readInheritedFormula(this.character.getUseVertical().getUfe(),
				inherited == null ? null : inherited.getUseVertical().getUfe(), 15, formulaMask, 32768);
		this.readInheritedFormula(this.character.getLetterspace().getUfe(),
				inherited == null ? null : inherited.getLetterspace().getUfe(), 16, formulaMask, 65536);
		this.readInheritedFormula(this.character.getColorTrans().getUfe(),
				inherited == null ? null : inherited.getColorTrans().getUfe(), 17, formulaMask, 131072);
		this.readInheritedFormula(this.character.getAsianFont().getUfe(),
				inherited == null ? null : inherited.getAsianFont().getUfe(), 51, extendedMask, 524288);
		this.readInheritedFormula(this.character.getComplexScriptFont().getUfe(),
				inherited == null ? null : inherited.getComplexScriptFont().getUfe(), 52, extendedMask, 1048576);
		this.readInheritedFormula(this.character.getLocalizeFont().getUfe(),
				inherited == null ? null : inherited.getLocalizeFont().getUfe(), 53, extendedMask, 2097152);
		this.readInheritedFormula(this.character.getComplexScriptSize().getUfe(),
				inherited == null ? null : inherited.getComplexScriptSize().getUfe(), 54, extendedMask, 4194304);
		this.readInheritedFormula(this.character.getLangID().getUfe(),
				inherited == null ? null : inherited.getLangID().getUfe(), 57, extendedMask, 33554432);

	}

	@Override
	protected void readSections() throws Exception {
		// The font is read first, in initContext. Most of the fields after it sit at fixed offsets
		// below 38, so any record reaching this point is expected to be at least that long.
		this.initContext();
		this.loadColor();
		this.loadStyle();
		this.loadCase();
		this.loadPos();
		this.loadFontScale();
		this.loadSize();
		this.loadDblUnderline();
		this.loadOverline();
		this.loadStrikethru();
		this.loadHighlight();
		this.loadDoubleStrikethrough();
		this.loadRTLText();
		this.loadUseVertical();
		this.loadLetterspace();
		this.loadColorTrans();
		// The Asian font starts at offset 37. These four fields are therefore only read when the
		// record is longer than 38 bytes. The complex-script size applies its own stricter length
		// check.
		if (this.data.length > 38) {
			this.loadAsianFont();
			this.loadComplexScriptFont();
			this.loadLocalizeFont();
			this.loadComplexScriptSize();
		}

		// The language ID at offset 69 is two bytes long, so it needs at least 71 bytes.
		if (this.data.length > 70) {
			this.loadLangID();
		}

		this.loadFlags();
	}

	/**
	 * Lookup order: if the master shape has a character collection, look for the same IX there,
	 * then in the master's text style chain. Without such a master, search the shape's text style
	 * chain, then the style sheet's. The result is null when nothing matches.
	 */
	private Char findInheritedChar() {
		Char inherited = null;
		if (this.getContextMasterShape() != null && this.getContextMasterShape().getChars() != null) {
			inherited = this.getContextMasterShape().getChars().getByIX(this.character.getIX());
			if (inherited == null) {
				inherited = this.findCharInStyles(this.getContextMasterShape().getTextStyle());
			}
		} else if (this.getShapeContext().getShape() != null) {
			inherited = this.findCharInStyles(this.getShapeContext().getShape().getTextStyle());
		} else if (this.getShapeContext().getStyleSheet() != null) {
			inherited = this.findCharInStyles(this.getShapeContext().getStyleSheet().getTextStyle());
		}

		return inherited;
	}

	/**
	 * Walks from the given style through each parent text style until a Char with this character's
	 * IX is found. Returns null if the chain ends first.
	 */
	private Char findCharInStyles(StyleSheet style) {
		Char ch = null;
		while (style != null) {
			ch = style.getChars().getByIX(this.character.getIX());
			if (ch != null) {
				break;
			}

			style = style.getTextStyle();
		}
		return ch;
	}

	private void initContext() throws Exception {
		this.readShort(this.character.getFont(), 4);
		// version 6 files may store the font index in a single byte
		if ("6".equals(this.diagram.getVersion()) && this.character.getFont().getValue() > this.diagram.getFonts().getCount()) {
			this.readByte(this.character.getFont(), 4);
		}

	}

	private void loadColor() {
		int index;
		// Version 6 stores a palette index byte at offset 6, and it is turned into a hex color
		// through the diagram's color table. An index at or beyond the table size leaves the color
		// unchanged. Other versions read the color at offset 7.
		if ("6".equals(this.diagram.getVersion())) {
			index = this.getData()[6] & 255;
			if (index < this.diagram.getColors().getCount()) {
				this.character.getColor().setValue(ValueConverter.colorToHex(this.diagram.getColors().get(index).getColor()));
			}
		} else {
			this.readColor(this.character.getColor(), 7);
		}

	}

	private void loadStyle() {
		this.character.getStyle().setValue(this.data[11] & 255);
	}

	private void loadCase() {
		this.character.getCase().setValue(this.data[12] & 255);
	}

	private void loadPos() {
		this.character.getPos().setValue(this.data[13] & 255);
	}

	private void loadFontScale() {
		// The scale is an unsigned 16-bit count of ten-thousandths. For example, 10000 gives 1.0
		// and 0xFFFF gives 6.5535, instead of a negative value.
		this.character.getFontScale().setValue((double) (ByteReader.readInt16(this.data, 14) & 0xffff) / 10000.0D);
	}

	private void loadSize() throws Exception {
		// The unit byte at offset 17 comes before the double at offset 18.
		this.readUnit(this.character.getSize().getUfe(), 17);
		this.readDouble(this.character.getSize(), 18);
	}

	private void loadDblUnderline() {
		// Byte 26 packs seven on/off properties into bits 1, 2, 4, 8, 32, 64 and 128. Bit 16 is
		// unused. Each loader stores 2 when its bit is set and 1 when it is clear.
		int flags = this.data[26] & 255;
		this.character.getDblUnderline().setValue((flags & 1) == 0 ? 1 : 2);
	}

	private void loadOverline() {
		int flags = this.data[26] & 255;
		this.character.getOverline().setValue((flags & 2) == 0 ? 1 : 2);
	}

	private void loadStrikethru() {
		int flags = this.data[26] & 255;
		this.character.getStrikethru().setValue((flags & 4) == 0 ? 1 : 2);
	}

	private void loadHighlight() {
		int flags = this.data[26] & 255;
		this.character.getHighlight().setValue((flags & 8) == 0 ? 1 : 2);
	}

	private void loadDoubleStrikethrough() {
		int flags = this.data[26] & 255;
		this.character.getDoubleStrikethrough().setValue((flags & 32) == 0 ? 1 : 2);
	}

	private void loadRTLText() {
		int flags = this.data[26] & 255;
		this.character.getRTLText().setValue((flags & 64) == 0 ? 1 : 2);
	}

	private void loadUseVertical() {
		int flags = this.data[26] & 255;
		this.character.getUseVertical().setValue((flags & 128) == 0 ? 1 : 2);
	}

	private void loadLetterspace() throws Exception {
		// The spacing is a signed 16-bit value divided by 1440. For example, 720 gives 0.5 and
		// -1440 gives -1.0.
		this.character.getLetterspace().setValue((double) ByteReader.readSignedInt16(this.data, 27) / 1440.0D);
	}

	private void loadColorTrans() {
		this.character.getColorTrans().setValue(ValueConverter.byteToUnit(this.data[10]));
	}

	private void loadAsianFont() throws Exception {
		this.readShort(this.character.getAsianFont(), 37);
	}

	private void loadComplexScriptFont() throws Exception {
		this.readShort(this.character.getComplexScriptFont(), 39);
	}

	private void loadLocalizeFont() {
		this.character.getLocalizeFont().setValue(this.data[41] & 255);
	}

	private void loadComplexScriptSize() throws Exception {
		// Returns early under 51 bytes, because the unit byte at 42 and the double from 43 need
		// offsets up to 50.
		if (this.getData().length < 51) {
			return;
		}

		this.readUnit(this.character.getComplexScriptSize().getUfe(), 42);
		this.readDouble(this.character.getComplexScriptSize(), 43);
	}

	private void loadLangID() throws Exception {
		// Version 6 keeps the language ID three bytes before the end of the record, not at offset
		// 69.
		if ("6".equals(this.diagram.getVersion())) {
			this.readShort(this.character.getLangID(), this.getData().length - 3);
		} else {
			this.readShort(this.character.getLangID(), 69);
		}

	}

	private void loadFlags() {
		// The first four bytes of the record hold the Char's flags.
		this.character.setFlags(ByteReader.readInt32(this.data, 0));
	}
}
