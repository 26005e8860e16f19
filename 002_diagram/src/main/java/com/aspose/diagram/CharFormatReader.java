/*
 * Decodes a fixed-layout character-format record from a chunk's bytes into the cells of one Char.
 * readSections copies values from fixed offsets, and the record's length decides which groups it
 * reads. applyFormulas pairs each cell with the same cell of an inherited Char, passing a formula
 * index and a single-bit mask from one of two 32-bit flag words at offsets 80 and 84. The
 * inherited Char is looked up once per call by IX in the context master shape's chars, or else
 * along a chain of text style sheets. Loading the font can add a Calibri entry to the diagram's
 * font list.
 */
package com.aspose.diagram;

class CharFormatReader extends ShapeSheetRecord
{
    /**
     * Char being filled; every load method writes into one of its cells.
     */
    private Char character;
    private Chunk chunk;
    /**
     * The chunk's bytes, the same array given to the base class; every offset below indexes into
     * it.
     */
    private byte[] data;
    /**
     * Supplies the font list that loadFont may extend.
     */
    private Diagram diagram;
    
    public CharFormatReader(final BinaryDocumentReader documentReader2, final Char character, final Chunk chunk, final Diagram diagram) throws Exception {
        // 88 is also the minimum length applyFormulas requires before it reads the flag words.
        super(documentReader2, chunk.getData(), character.getNode(), 88);
        this.character = character;
        this.chunk = chunk;
        this.data = chunk.getData();
        this.diagram = diagram;
    }
    
    @Override
    protected void applyFormulas() throws Exception {
        // Both flag words sit at offsets 80-87, so shorter records get no formulas applied at all.
        if (this.data.length < 88) {
            return;
        }
        // For indices 0-17 the mask is 1 << index, e.g. index 5 uses 32 and index 17 uses 131072.
        final int flags = ByteReader.toInt32(this.data, 80);
        // For the indices 51-57 below the mask is 1 << (index - 32): index 51 uses 524288 = 1 <<
        // 19 and index 57 uses 33554432 = 1 << 25.
        final int extendedFlags = ByteReader.toInt32(this.data, 84);
        // Found once and shared by every call below; when it is null, each call gets null as the
        // inherited cell.
        final Char inheritedChar = this.findInheritedChar();
        this.readInheritedFormula(this.character.getFont().getUfe(), (inheritedChar == null) ? null : inheritedChar.getFont().getUfe(), 0, flags, 1);
        this.readInheritedFormula(this.character.getColor().getUfe(), (inheritedChar == null) ? null : inheritedChar.getColor().getUfe(), 1, flags, 2);
        this.readInheritedFormula(this.character.getStyle().getUfe(), (inheritedChar == null) ? null : inheritedChar.getStyle().getUfe(), 2, flags, 4);
        this.readInheritedFormula(this.character.getCase().getUfe(), (inheritedChar == null) ? null : inheritedChar.getCase().getUfe(), 3, flags, 8);
        this.readInheritedFormula(this.character.getPos().getUfe(), (inheritedChar == null) ? null : inheritedChar.getPos().getUfe(), 4, flags, 16);
        this.readInheritedFormula(this.character.getFontScale().getUfe(), (inheritedChar == null) ? null : inheritedChar.getFontScale().getUfe(), 5, flags, 32);
        this.readInheritedFormula(this.character.getLocale().getUfe(), (inheritedChar == null) ? null : inheritedChar.getLocale().getUfe(), 6, flags, 64);
        this.readInheritedFormula(this.character.getSize().getUfe(), (inheritedChar == null) ? null : inheritedChar.getSize().getUfe(), 7, flags, 128);
        this.readInheritedFormula(this.character.getDblUnderline().getUfe(), (inheritedChar == null) ? null : inheritedChar.getDblUnderline().getUfe(), 8, flags, 256);
        this.readInheritedFormula(this.character.getOverline().getUfe(), (inheritedChar == null) ? null : inheritedChar.getOverline().getUfe(), 9, flags, 512);
        this.readInheritedFormula(this.character.getStrikethru().getUfe(), (inheritedChar == null) ? null : inheritedChar.getStrikethru().getUfe(), 10, flags, 1024);
        this.readInheritedFormula(this.character.getHighlight().getUfe(), (inheritedChar == null) ? null : inheritedChar.getHighlight().getUfe(), 11, flags, 2048);
        // Index 12 with mask 4096 has no call; the sequence resumes at 13 with mask 8192.
        this.readInheritedFormula(this.character.getDoubleStrikethrough().getUfe(), (inheritedChar == null) ? null : inheritedChar.getDoubleStrikethrough().getUfe(), 13, flags, 8192);
        this.readInheritedFormula(this.character.getRTLText().getUfe(), (inheritedChar == null) ? null : inheritedChar.getRTLText().getUfe(), 14, flags, 16384);
        this.readInheritedFormula(this.character.getUseVertical().getUfe(), (inheritedChar == null) ? null : inheritedChar.getUseVertical().getUfe(), 15, flags, 32768);
        this.readInheritedFormula(this.character.getLetterspace().getUfe(), (inheritedChar == null) ? null : inheritedChar.getLetterspace().getUfe(), 16, flags, 65536);
        this.readInheritedFormula(this.character.getColorTrans().getUfe(), (inheritedChar == null) ? null : inheritedChar.getColorTrans().getUfe(), 17, flags, 131072);
        this.readInheritedFormula(this.character.getAsianFont().getUfe(), (inheritedChar == null) ? null : inheritedChar.getAsianFont().getUfe(), 51, extendedFlags, 524288);
        this.readInheritedFormula(this.character.getComplexScriptFont().getUfe(), (inheritedChar == null) ? null : inheritedChar.getComplexScriptFont().getUfe(), 52, extendedFlags, 1048576);
        this.readInheritedFormula(this.character.getLocalizeFont().getUfe(), (inheritedChar == null) ? null : inheritedChar.getLocalizeFont().getUfe(), 53, extendedFlags, 2097152);
        this.readInheritedFormula(this.character.getComplexScriptSize().getUfe(), (inheritedChar == null) ? null : inheritedChar.getComplexScriptSize().getUfe(), 54, extendedFlags, 4194304);
        this.readInheritedFormula(this.character.getLangID().getUfe(), (inheritedChar == null) ? null : inheritedChar.getLangID().getUfe(), 57, extendedFlags, 33554432);
    }
    
    @Override
    protected void readSections() throws Exception {
        // The font comes from offset 4 and is read before the length check, so even the shortest
        // record sets it.
        this.loadFont();
        // Records under 9 bytes stop here, after the font.
        if (this.data.length < 9) {
            return;
        }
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
        // Longer records carry the Asian and complex script fields.
        if (this.data.length > 38) {
            this.loadAsianFont();
            this.loadComplexScriptFont();
            this.loadLocalizeFont();
            this.loadComplexScriptSize();
        }
        // Only records longer than 70 bytes supply LangID and the char count.
        if (this.data.length > 70) {
            this.loadLangID();
            this.loadCharCount();
        }
    }
    
    // Char with the same index in the master shape or in the style sheets it inherits from.
    private Char findInheritedChar() {
        Char sheetChar = null;
        // A master whose Chars collection is null is treated like no master, and the search moves
        // on to the shape or style sheet branches.
        if (this.getContextMasterShape() != null && this.getContextMasterShape().getChars() != null) {
            sheetChar = this.getContextMasterShape().getChars().getByIX(this.character.getIX());
            if (sheetChar == null) {
                // The master has chars but none with this IX, so its text style chain is searched
                // instead.
                sheetChar = this.findCharInSheet(this.getContextMasterShape().getTextStyle());
            }
        }
        else if (this.getShapeContext().getShape() != null) {
            sheetChar = this.findCharInSheet(this.getShapeContext().getShape().getTextStyle());
        }
        else if (this.getShapeContext().getStyleSheet() != null) {
            sheetChar = this.findCharInSheet(this.getShapeContext().getStyleSheet().getTextStyle());
        }
        return sheetChar;
    }
    
    /**
     * Walks textStyle and each sheet returned by getTextStyle, returning the first Char whose IX
     * matches this Char's, or null once the chain runs out.
     */
    private Char findCharInSheet(StyleSheet textStyle) {
        Char sheetChar = null;
        while (textStyle != null) {
            sheetChar = textStyle.getChars().getByIX(this.character.getIX());
            if (sheetChar != null) {
                break;
            }
            textStyle = textStyle.getTextStyle();
        }
        return sheetChar;
    }
    
    private void loadFont() throws Exception {
        this.readShort(this.character.getFont(), 4);
        // The check uses the font value just decoded, so readShort must run first; only a value of
        // 0 combined with an empty font list sets Calibri as the name and adds it to the list.
        if (this.character.getFont().getValue() == 0 && this.diagram.getFonts().getCount() == 0) {
            this.character.getFontName().setValue("Calibri");
            final Font font = new Font(this.diagram.getFonts().getContext());
            font.setName("Calibri");
            // The new font's ID is whatever add returns for it.
            font.setID(this.diagram.getFonts().add(font));
        }
    }
    
    private void loadColor() {
        this.readColor(this.character.getColor(), 6);
    }
    
    private void loadStyle() {
        // Style, Case and Pos are single unsigned bytes at 9, 10 and 11, so 0xFF yields 255, not
        // -1.
        this.character.getStyle().setValue((int)(this.data[9] & 0xFF));
    }
    
    private void loadCase() {
        this.character.getCase().setValue((int)(this.data[10] & 0xFF));
    }
    
    private void loadPos() {
        this.character.getPos().setValue((int)(this.data[11] & 0xFF));
    }
    
    private void loadFontScale() {
        // Unsigned 16-bit value divided by 10000: 10000 gives 1.0 and 15000 gives 1.5.
        this.character.getFontScale().setValue((ByteReader.toInt16(this.data, 12) & 0xFFFF) / 10000.0);
    }
    
    private void loadSize() throws Exception {
        // The unit sits at byte 15 and the value starts at byte 16.
        this.readUnit(this.character.getSize().getUfe(), 15);
        this.readDouble(this.character.getSize(), 16);
    }
    
    private void loadDblUnderline() {
        // Byte 26 packs seven flags (0x1, 0x2, 0x4, 0x8, 0x20, 0x40, 0x80) read by this and the
        // next six methods; each cell becomes 2 when its bit is set and 1 when clear. For 0x05,
        // DblUnderline and Strikethru get 2 and the other five get 1.
        final int n = this.data[26] & 0xFF;
        this.character.getDblUnderline().setValue(((n & 0x1) == 0x0) ? 1 : 2);
    }
    
    private void loadOverline() {
        final int n = this.data[26] & 0xFF;
        this.character.getOverline().setValue(((n & 0x2) == 0x0) ? 1 : 2);
    }
    
    private void loadStrikethru() {
        final int n = this.data[26] & 0xFF;
        this.character.getStrikethru().setValue(((n & 0x4) == 0x0) ? 1 : 2);
    }
    
    private void loadHighlight() {
        final int n = this.data[26] & 0xFF;
        this.character.getHighlight().setValue(((n & 0x8) == 0x0) ? 1 : 2);
    }
    
    private void loadDoubleStrikethrough() {
        final int n = this.data[26] & 0xFF;
        this.character.getDoubleStrikethrough().setValue(((n & 0x20) == 0x0) ? 1 : 2);
    }
    
    private void loadRTLText() {
        final int n = this.data[26] & 0xFF;
        this.character.getRTLText().setValue(((n & 0x40) == 0x0) ? 1 : 2);
    }
    
    private void loadUseVertical() {
        final int n = this.data[26] & 0xFF;
        this.character.getUseVertical().setValue(((n & 0x80) == 0x0) ? 1 : 2);
    }
    
    private void loadLetterspace() throws Exception {
        // Signed 16-bit value divided by 1440: 720 gives 0.5 and -1440 gives -1.0.
        this.character.getLetterspace().setValue(ByteReader.toInt16Checked(this.data, 27) / 1440.0);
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
        this.character.getLocalizeFont().setValue((int)(this.data[41] & 0xFF));
    }
    
    private void loadComplexScriptSize() throws Exception {
        // Beyond the 38-byte gate in readSections, this field needs at least 51 bytes, so records
        // of 39 to 50 bytes skip it.
        if (this.getData().length < 51) {
            return;
        }
        this.readUnit(this.character.getComplexScriptSize().getUfe(), 42);
        this.readDouble(this.character.getComplexScriptSize(), 43);
    }
    
    private void loadLangID() throws Exception {
        this.readShort(this.character.getLangID(), 69);
    }
    
    private void loadCharCount() {
        // The count comes from the first four bytes of the record, at offset 0.
        this.character.setCharCount(ByteReader.toInt32(this.data, 0));
    }
}
