/*
 * Holds the fields of a bitmap header and reads them in one of two layouts, chosen by the leading
 * size field. write always emits the 40-byte layout. getPaletteSize uses bitCount, compression and
 * colorsUsed to work out how many bytes of color table follow the header.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.BinaryWriter;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;

class BitmapInfoHeader
{
    /**
     * Defaults to 40, which is the byte count that write emits; read overwrites it.
     */
    int structSize = 40;
    int width;
    int height;
    int planes;
    int bitCount;
    long compression;
    long imageSize;
    int xPelsPerMeter;
    int yPelsPerMeter;
    long colorsUsed;
    long colorsImportant;

    void read(BinaryStreamReader reader) throws Exception
    {
        structSize = reader.readInt();

        switch (structSize)
        {
            case 12: // BITMAPCOREHEADER
                // A 12-byte header is raised to 40 here so that a later write, which emits the
                // full layout, records a size that matches what it writes. Compression and the
                // fields after it are not read and keep their current values, which are zero on a
                // fresh object.
                structSize = 40;
                width = reader.readUInt16() & 0xFFFF;
                height = reader.readUInt16() & 0xFFFF;
                planes = reader.readUInt16();
                bitCount = reader.readUInt16();
                break;

            // Any size other than 12 is read as the longer layout, and the size value is kept
            // exactly as read.
            default: // BITMAPINFOHEADER
                width = reader.readInt();
                height = reader.readInt();
                planes = reader.readUInt16();
                bitCount = reader.readUInt16();
                compression = reader.readLong();
                imageSize = reader.readLong();
                xPelsPerMeter = reader.readInt();
                yPelsPerMeter = reader.readInt();
                colorsUsed = reader.readLong();
                colorsImportant = reader.readLong();
                break;
        }
    }

    void write(BinaryWriter writer) throws Exception
    {
        writer.writeInt(structSize);
        writer.writeInt(width);
        writer.writeInt(height);
        writer.writeShort((short)(planes & 0xFFFF));
        writer.writeShort((short)(bitCount & 0xFFFF));
        // Each long field is written as its low 32 bits only.
        writer.writeInt((int)(compression & 0xFFFFFFFFL));
        writer.writeInt((int)(imageSize & 0xFFFFFFFFL));
        writer.writeInt(xPelsPerMeter);
        writer.writeInt(yPelsPerMeter);
        writer.writeInt((int)(colorsUsed & 0xFFFFFFFFL));
        writer.writeInt((int)(colorsImportant & 0xFFFFFFFFL));
    }

    // size in bytes of the color table that follows the header
    int getPaletteSize()
    {
        // Worked cases: 32 bits gives 12 bytes with compression 3 and 0 otherwise; 24 bits gives
        // 0; 20 bits throws; 4 bits with colorsUsed 0 gives 16 entries, which is 64 bytes; 16 bits
        // with colorsUsed 0 and compression 0 gives 0.
        if ((bitCount & 0xFFFF) == 32)
        {
            if ((compression & 0xFFFFFFFFL) == 3L) // BI_BITFIELDS
            {
                return 12;
            }
            else
            {
                return 0;
            }
        }
        else if ((bitCount & 0xFFFF) == 24)
        {
            return 0;
        }
        else
        {
            int bits = bitCount & 0xFFFF;
            if (bits > 16)
            {
                throw new IllegalStateException("Unsupported bit count: " + bits);
            }

            long maxEntries = 1L << bits;
            long used = colorsUsed & 0xFFFFFFFFL;
            if (bits == 16 && used == 0L)
            {
                // 16 bits with no colors used has no table, only masks under BI_BITFIELDS.
                return (compression & 0xFFFFFFFFL) == 3L ? 12 : 0;
            }
            // Below 16 bits, a zero colorsUsed, or one at or above 2^bits, means the full table. For example, 8
            // bits with colorsUsed 0 gives 256 entries, 1024 bytes; with colorsUsed 16 it gives 64
            // bytes.
            int entryCount = (int)(used != 0L && used < maxEntries ? used : maxEntries);
            return entryCount * 4; // 4 bytes per RGBQUAD
        }
    }
}
