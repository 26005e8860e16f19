/*
 * Parses a fixed sequence of big-endian header fields into final public fields and writes them
 * back in the same order, so a table read by the constructor and passed to writeTo reproduces the
 * same field sequence. The constructor rejects any version other than 0x10000 before reading
 * further. Most later fields are signed shorts; the two read unsigned into ints are masked back to
 * 16 bits on write.
 */
package com.aspose.diagram.pdf;

public class FontHead extends FontTable {
  public final long version;
  public final short majorRevision;
  public final short minorRevision;
  public final short magicShort;
  public final int checksumAdjustment;
  public final short flags;
  public final short unitsPerEm;
  public final short createdHigh;
  public final short createdLow;
  public final short modifiedHigh;
  public final short modifiedLow;
  public final short xMin;
  public final short yMin;
  public final short xMax;
  public final short yMax;
  public final short macStyle;
  public final short glyphDataFormat;

  private int glyphDataFormatValue;
  public int getGlyphDataFormat() {
    return glyphDataFormatValue;
  }
  public void setGlyphDataFormat(int value) {
    glyphDataFormatValue = value;
  }

  public FontHead(BigEndianReader reader) throws Exception {
    // The int is widened to long and masked so a value with the top bit set stays positive, e.g. a
    // raw -1 becomes 4294967295, which matches writeUnsignedInt in writeTo.
    this.version = reader.readInt() & 0xFFFFFFFFL;

    if ((this.version &  0xFFFFffffL ) != 0x10000) {
      throw new UnsupportedOperationException("Unsupported font head version.");
    }

    this.majorRevision = reader.readShort();
    this.minorRevision = reader.readShort();
    this.magicShort = reader.readShort();
    // Read unsigned so values 0..65535 fit in the int; writeTo masks with 0xFFFF, so a read value
    // of 65535 is written back as the same two bytes.
    this.checksumAdjustment = reader.readUnsignedShort();
    this.flags = reader.readShort();
    this.unitsPerEm = reader.readShort();
    this.createdHigh = reader.readShort();
    this.createdLow = reader.readShort();
    this.modifiedHigh = reader.readShort();
    this.modifiedLow = reader.readShort();
    this.xMin = reader.readShort();
    this.yMin = reader.readShort();
    this.xMax = reader.readShort();
    this.yMax = reader.readShort();
    this.macStyle = reader.readShort();
    // Two consecutive 16-bit values are consumed here, first the signed field and then an unsigned
    // one kept behind getGlyphDataFormat; writeTo emits both in this same order.
    this.glyphDataFormat = reader.readShort();
    setGlyphDataFormat(reader.readUnsignedShort());
  }

  @Override
  public void writeTo(BigEndianWriter writer) throws Exception {
    writer.writeUnsignedInt(this.version);
    writer.writeShort(this.majorRevision);
    writer.writeShort(this.minorRevision);
    writer.writeShort(this.magicShort);
    writer.writeShort(this.checksumAdjustment &  0xFFFF );
    writer.writeShort(this.flags);
    writer.writeShort(this.unitsPerEm);
    writer.writeShort(this.createdHigh);
    writer.writeShort(this.createdLow);
    writer.writeShort(this.modifiedHigh);
    writer.writeShort(this.modifiedLow);
    writer.writeShort(this.xMin);
    writer.writeShort(this.yMin);
    writer.writeShort(this.xMax);
    writer.writeShort(this.yMax);
    writer.writeShort(this.macStyle);
    writer.writeShort(this.glyphDataFormat);
    writer.writeShort(getGlyphDataFormat() &  0xFFFF );
  }
}
