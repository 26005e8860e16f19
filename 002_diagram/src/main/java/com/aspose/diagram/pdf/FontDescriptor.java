package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.RecordSource;

/**
 * Holds one font's names, style flags and metrics in TrueType units, plus the source of its data.
 */
public class FontDescriptor {
  /// <summary>Is true type font italic. </summary>
  private boolean italic;
  /// <summary>Is true type font open type and not ordinary font. </summary>
  private boolean openType;
  /// <summary>Is true type font bold. </summary>
  private boolean bold;
  /// <summary>Is true type font symbol type. </summary>
  private boolean symbol;
  /// <summary>Is true type font encoding. </summary>
  private FontEncoding encoding;

  /// <summary>Aliases. </summary>
  private String[] aliases;
  /// <summary>Font name. </summary>
  private String family;
  /// <summary>Full name. </summary>
  private String fullName;
  /// <summary>Subfamily name. </summary>
  private String subfamily;
  /// <summary>PostScript name. </summary>
  private String postScriptName;
  /// <summary>Table of glyphs. </summary>
  private GlyphMap glyphTable;
  /// <summary>Typographic ascent in TrueType units. </summary>
  private int ascent;
  /// <summary>Resolution of TrueType units per M. </summary>
  private int unitsPerEm;
  /// <summary>Intended amount to add for a new line in TrueType units. </summary>
  private int lineGap;
  /// <summary>Cap height in TrueType units. </summary>
  private int capHeight;
  /// <summary>x-height in TrueType units. </summary>
  private int xHeight;
  /// <summary>Stem width in TrueType units. </summary>
  private int stemWidth;
  /// <summary>Size of strikeout in TrueType units. </summary>
  private int strikeoutSize;
  /// <summary>Position of underline in TrueType units. </summary>
  private int underlinePosition;
  /// <summary>Width of underline in TrueType units. </summary>
  private int underlineThickness;
  /// <summary>Position of strikeout in TrueType units. </summary>
  private int strikeoutPosition;
  /// <summary>Size of subscript in TrueType units. </summary>
  private int subscriptSize;
  /// <summary>Advance width in TrueType units. </summary>
  private int advanceWidth;
  /// <summary>Weight of the font. </summary>
  private int weight;
  /// <summary>Stretch of the font. </summary>
  private int stretch;
  /// <summary>Slant of the font. </summary>
  private int slant;
  /// <summary>Character set of a font. </summary>
  private int charset;
  /// <summary>Font size. </summary>
  private float size;
  /// <summary>Source containing the font data. </summary>
  private FilterableStream source;

  public String getFamily() { return family; }
  public void setFamily(String value) { family = value; }
  public String getFullName() { return fullName; }
  public String getSubfamily() { return subfamily; }
  public String getPostScriptName() { return postScriptName; }

  /**
   * Returns null without a source. A NamedFont gives its name; any other source gives a name built
   * from the family and ascent.
   */
  public String getLocation() {
    if (getSource() == null) {
      return null;
    }

    return getSource() instanceof NamedFont? ((NamedFont)(getSource())).getName() : generatedFileName();
  }
  public GlyphMap getGlyphTable() { return glyphTable; }
  public void setGlyphTable(GlyphMap value) {
    glyphTable = value;
  }
  public int getAscent() { return ascent; }
  public void setAscent(int value) {
    ascent = value;
  }
  public int getUnitsPerEm() { return unitsPerEm; }
  public void setUnitsPerEm(int value) {
    unitsPerEm = value;
  }
  public int getLineGap() { return lineGap; }
  public void setLineGap(int value) {
    lineGap = value;
  }
  public int getCapHeight() { return capHeight; }
  public void setCapHeight(int value) {
    capHeight = value;
  }
  public int getXHeight() { return xHeight; }
  public void setXHeight(int value) {
    xHeight = value;
  }
  public void setStemWidth(int value) {
    stemWidth = value;
  }
  public void setUnderlinePosition(int value) {
    underlinePosition = value;
  }
  public void setUnderlineThickness(int value) {
    underlineThickness = value;
  }
  public void setStrikeoutPosition(int value) {
    strikeoutPosition = value;
  }
  public void setSubscriptSize(int value) {
    subscriptSize = value;
  }
  public void setStrikeoutSize(int value) {
    strikeoutSize = value;
  }

  public int getAdvanceWidth() { return advanceWidth; }
  public void setAdvanceWidth(int value) {
    advanceWidth = value;
  }
  public int getWeight() { return weight; }
  public void setWeight(int value) {
    weight = value;
  }
  public int getStretch() { return stretch; }
  public void setStretch(int value) {
    stretch = value;
  }
  public int getSlant() { return slant; }
  public void setSlant(int value) {
    slant = value;
  }
  public int getCharset() { return charset; }
  public void setCharset(int value) {
    charset = value;
  }
  public float getSize() { return size; }
  public void setSize(float value) {
    size = value;
  }

  /// <summary>Measure the width of a string in font units. </summary>
  /// <param name="text">Text to measure.</param>
  /// <param name="em">Text size to scale requested size to em size.</param>
  /// <returns>Width in em space, not corrected for other scaling.</returns>
  public float measureWidth(String text, float em) {
    // Measures the whole string.
    return measureWidth(text, 0, text.length(), em);
  }

  /// <summary>Measure the width of a substring in font units. </summary>
  /// <returns>Width in em space, not corrected for other scaling.</returns>
  public float measureWidth(String text, int start, int length, float em) {
    // End is clamped to the text length, so an over-long length is allowed. A negative start
    // throws from charAt. If start + length overflows, end goes negative and the width is 0.
    int end = start + length;
    if (end > text.length()) {
      end = text.length();
    }

    // Widths are summed in font units and scaled once at the end.
    int size = 0;
    for (int i = start; i < end; i++) {
      size += glyphWidth(text.charAt(i));
    }

    return scaleToUnits(size, em);
  }

  /// <summary>Measure the width of a single character in font units. </summary>
  /// <returns>scaled size</returns>
  public float measureCharWidth(char c, float em) {
    return scaleToUnits(glyphWidth(c), em);
  }

  /// <summary>Find the width in font units of a single character. </summary>
  /// <param name="c">Character to evaluate.</param>
  /// <returns>Width in font units.</returns>
  private int glyphWidth(char c) {
    // glyphTable must be set before any measuring.
    return glyphTable.getGlyphByChar(c).getWidth();
  }

  /// <summary>Scale specified value that is in font units to a real scale. </summary>
  public float scaleToUnits(float value, float size) {
    // Equals value * size / unitsPerEm, e.g. 1000 units at 2048 per em and size 12 gives about
    // 5.86. A size of 0 gives 0; unitsPerEm of 0 gives infinity or NaN.
    return value / (getUnitsPerEm() / size);
  }

  /// <summary>Parse OpenType names from a name table. </summary>
  /// <param name="names">Name table.</param>
  public void parseNames(NameTableReader names) {
    // The aliases are filled here; hasAlias needs this call first.
    family = names.getName(1);
    fullName = names.getName(2);
    subfamily = names.getName(4);
    postScriptName = names.getUnicodeName(6);
    aliases = names.getAliases(1);
  }

  /// <summary>See if a font has a specific alias. </summary>
  /// <param name="matchName">Name to match.</param>
  public boolean hasAlias(String matchName) {
    // aliases is null until parseNames runs, and looping over null throws NullPointerException.
    for (String name : aliases) {
      if (ByteUtil.sameText(name, matchName)) {
        return true;
      }
    }

    return false;
  }

  /// <summary>Fetch encoding used in the font. </summary>
  public FontEncoding getEncoding() { return encoding; }
  public void setEncoding(FontEncoding newEncoding) {
    encoding = newEncoding;
  }
  public boolean isSymbol() { return symbol; }
  public void setSymbol(boolean newValue) {
    symbol = newValue;
  }
  public boolean isOpenType() { return openType; }
  public void setOpenType(boolean value) {
    openType = value;
  }
  public boolean isItalic() { return italic; }
  public void setItalic(boolean value) {
    italic = value;
  }
  public boolean isBold() { return bold; }
  public void setBold(boolean value) {
    bold = value;
  }
  public FilterableStream getSource() { return source; }
  public void setSource(FilterableStream value) {
    source = value;
  }

  private String generatedFileName() {
    // Bytes 0-3 hold the family hash and bytes 4-7 the ascent, and nothing else feeds the name. So
    // descriptors with the same family and ascent get the same name. The family must be set.
    byte[] key = new byte[16];

    ByteUtil.writeInt32LE(getFamily().hashCode(), key, 0);
    ByteUtil.writeInt32LE(getAscent(), key, 4);

    String guid = new RecordSource(key).toFormattedString("D");
    // The extension follows the openType flag.
    String ext = openType? "otf" : "ttf";

    return CharRepeater.format("{0}.{1}", new Object[]{guid, ext});
  }
}
