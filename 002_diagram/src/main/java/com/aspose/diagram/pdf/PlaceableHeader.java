/*
 * Reads a fixed-layout binary header, keeping the bounds, a frame rescaled from device units, the
 * size in units and the units per inch, then seeks the stream to the resources offset read at the
 * start. Every field is read in sequence, so removing or reordering any read shifts every later
 * field and the seek target.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.MathHelper;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.RectangleInt;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;

public class PlaceableHeader {
  private RectangleInt bounds;
  private RectangleF frame;
  private int widthUnits;
  private int heightUnits;
  private int unitsPerInchX;
  private int unitsPerInchY;

  public void read(BinaryStreamReader input) throws Exception {

    long key = input.readLong();
    long resourcesOffset = input.readLong();
    int left = input.readInt();
    int top = input.readInt();
    int right = input.readInt();
    int bottom = input.readInt();
    bounds = RectangleInt.fromCorners(left, top, right, bottom);

    left = input.readInt();
    top = input.readInt();
    right = input.readInt();
    bottom = input.readInt();
    this.frame = RectangleF.fromCorners(left, top, right, bottom);

    long checksum = input.readLong();
    long reserved = input.readLong();
    long dataCrc32 = input.readLong();
    long headerCrc32 = input.readLong();

    input.readUnsignedShort();
    input.readUnsignedShort();

    long resourceSize = input.readLong();
    long bytesInMetafile = input.readLong();
    long format = input.readLong();

    // Deduce the page dimensions.
    widthUnits = input.readInt();
    heightUnits = input.readInt();

    unitsPerInchX = input.readInt();
    unitsPerInchY = input.readInt();

    // Each frame corner becomes round(coord * units / (unitsPerInch * 100)); e.g. a left of 2540
    // with 1000 width units at 254 units per inch gives 2540 * 1000 / 25400 = 100.
    this.frame = RectangleF.fromCorners(toScaledUnits(frame.getLeft(), unitsPerInchX, widthUnits),
        toScaledUnits(frame.getTop(), unitsPerInchY, heightUnits),
        toScaledUnits(frame.getRight(), unitsPerInchX, widthUnits),
        toScaledUnits(frame.getBottom(), unitsPerInchY, heightUnits));

    // move the stream to the offset read from the header
    input.getStream().seek(resourcesOffset);
  }

  private int toScaledUnits(float coord, int dpi, int scale2) {
    return (int)(MathHelper.round(coord * scale2 / (dpi * 100f)));
  }

  /// <summary>Fetch the scaled frame bounds of the metafile.</summary>
  public RectangleF getFrame() {
    return frame;
  }

  /// <summary>Fetch the width of the metafile in millimetres. </summary>
  public float getWidth() {
    // Divides the units by units per millimetre: 1000 units at 254 per inch is 1000 / (254 / 25.4)
    // = 1000 / 10 = 100.
    return (float)(widthUnits / (unitsPerInchX / 25.4));
  }

  /// <summary>Fetch the height of the metafile in millimetres. </summary>
  public float getHeight() {
    return (float)(heightUnits / (unitsPerInchY / 25.4));
  }
}
