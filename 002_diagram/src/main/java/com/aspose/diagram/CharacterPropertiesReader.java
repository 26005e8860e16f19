/*
 * Decodes one binary character-properties record into the cells of a Char. readSections reads
 * values at fixed byte offsets. applyFormulas reads a flags short and then makes eight
 * readInheritedFormula calls, one per cell. Each call passes the cell's own formula holder and the
 * matching holder of an inherited Char, which createItems finds by the character's IX. The
 * diagram's color table turns the color byte into a hex color.
 */
package com.aspose.diagram;

/**
 * Class read character properties
 * 
 */
class CharacterPropertiesReader extends ShapeSheetRecord {
  private Char character;
  private Diagram _diagram;
  /**
   * Raw record as read: index at 0, font short at 2, color key at 4, style 5, case 6, position 7,
   * font scale at 8, size unit at 11, size double at 12, flags short at 21.
   */
  private byte[] cp;

  public CharacterPropertiesReader(BinaryDocumentReader document, Char character, byte[] dataRecord, Diagram dgrm)
      throws Exception {
    super(document, dataRecord, character.getNode(), 0x17);
    _diagram = dgrm;
    this.character = character;
    cp = dataRecord;

  }

  @Override
  protected void applyFormulas() throws Exception {
    // A record shorter than 25 bytes gets no formula processing, so the cells keep only the values
    // set by readSections.
    if (cp.length < 25)// check for early ending of character record
      return;
    short xdxFlags = ByteReader.toInt16(cp, 21);
    Char masterChar = createItems();
    // Cell index n is paired with mask bit 1 << n, for example color 1 with 0x02 and size 7 with
    // 0x80; null is passed for the inherited holder when createItems finds no Char.
    readInheritedFormula(character.getFont().getUfe(), (masterChar == null ? null : masterChar.getFont().getUfe()),
        0x00, xdxFlags, 1);
    readInheritedFormula((character.getColor().getUfe()), (masterChar == null ? null : masterChar.getColor()
        .getUfe()), 1, xdxFlags, 2);
    readInheritedFormula((character.getStyle().getUfe()), (masterChar == null ? null : masterChar.getStyle()
        .getUfe()), 2, xdxFlags, 4);
    readInheritedFormula((character.getCase().getUfe()), (masterChar == null ? null : masterChar.getCase()
        .getUfe()), 3, xdxFlags, 8);
    readInheritedFormula((character.getPos().getUfe()), (masterChar == null ? null : masterChar.getPos()
        .getUfe()), 4, xdxFlags, 16);
    readInheritedFormula((character.getFontScale().getUfe()),
        (masterChar == null ? null : masterChar.getFontScale().getUfe()), 5, xdxFlags, 0x20);
    readInheritedFormula((character.getLocale().getUfe()),
        (masterChar == null ? null : masterChar.getLocale().getUfe()), 6, xdxFlags, 0x40);
    readInheritedFormula((character.getSize().getUfe()), (masterChar == null ? null : masterChar.getSize().getUfe()),
        7, xdxFlags, 0x80);
  }

  @Override
  protected void readSections() throws Exception {
    // The index is read first, then the font short at offset 2, then the remaining cells.
    readIndex();
    initContext();
    readColor();
    readStyle();
    readCase();
    readPosition();
    readFontScale();
    readSize();
  }

  /**
   * A master shape with a Chars list takes precedence: its Char with the same IX, else the
   * master's text-style chain; without one, the shape's text-style chain is searched, else the
   * style sheet's; null when nothing matches.
   */
  private Char createItems() {
    Char result = null;
    if ((getContextMasterShape() != null) && (getContextMasterShape().getChars() != null)) {
      result = getContextMasterShape().getChars().getByIX(character.getIX());
      if (result == null) {
        result = findInStyle(getContextMasterShape().getTextStyle());
      }
    } else {
      if (getShapeContext().getShape() != null) {
        result = findInStyle(getShapeContext().getShape().getTextStyle());
      } else if (getShapeContext().getStyleSheet() != null) {
        result = findInStyle(getShapeContext().getStyleSheet().getTextStyle());
      }
    }
    return result;
  }

  /**
   * Follows each style sheet's parent text style until a Char with this IX turns up; returns null
   * once the chain ends.
   */
  private Char findInStyle(StyleSheet styleSheet) {
    Char result = null;
    while (styleSheet != null) {
      result = styleSheet.getChars().getByIX(character.getIX());
      if (result != null) {
        break;
      } else {
        styleSheet = styleSheet.getTextStyle();
      }
    }
    return result;
  }

  private void initContext() throws Exception {
    this.readShort(character.getFont(), 2);
  }

  private void readColor() {
    // The key is the byte taken unsigned (0xFF gives 255); a key at or past the color count leaves
    // the color cell unchanged.
    int colorKey = cp[4] & 0xff;
    
    if (colorKey < _diagram.getColors().getCount()){
      character.getColor().setValue(ValueConverter.colorToHex(_diagram.getColors().get(colorKey).getColor()));
    }
  }

  private void readStyle() {
    character.getStyle().setValue(cp[5] & 0xff);
  }

  private void readCase() {
    character.getCase().setValue(cp[6] & 0xff);
  }

  private void readPosition() {
    character.getPos().setValue(cp[7] & 0xff);
  }

  private void readFontScale() {
    // The unsigned 16-bit value is divided by 10000, so 10000 gives 1.0 and 5000 gives 0.5.
    character.getFontScale().setValue((ByteReader.toUInt16(cp, 8) & 0xffff) / 10000.0);
  }

  private void readSize() throws Exception {
    // The unit byte at offset 11 is read into the formula holder before the double value at offset
    // 12.
    this.readUnit(character.getSize().getUfe(), 11);
    this.readDouble(character.getSize(), 12);
  }

  private void readIndex() throws Exception {
    character.setIndex(ByteReader.toInt16(cp, 0));
  }
}
