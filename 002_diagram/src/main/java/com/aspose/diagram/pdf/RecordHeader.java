/*
 * Reads seven header fields in fixed order, five unsigned shorts and two longs; only size is
 * exposed, but every read is needed to leave the stream positioned after the header.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.BinaryStreamReader;

public class RecordHeader {
  private int kind;
  private int width;
  private int height;
  private long dataOffset;
  private int size;
  private long dataLength;
  private int count;

  public void read(BinaryStreamReader input) throws Exception {
    this.kind = input.readUnsignedShort();
    this.width = input.readUnsignedShort();
    this.height = input.readUnsignedShort();
    this.dataOffset = input.readLong();
    this.size = input.readUnsignedShort();
    this.dataLength = input.readLong();
    this.count = input.readUnsignedShort();
  }

  /// <summary>Gets the size value read from the header.</summary>
  public int getSize() {
    return this.size;
  }
}
