package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.BinaryWriter;

/// <summary>
/// Represents the bitmap file header.
/// </summary>
public class BitmapFileHeader
{
    /// <summary>
    /// Gets signature of the bitmap file. Must always be "BM" for bitmap files.
    /// </summary>
    int signature = 0x4D42;
    /// <summary>
    /// Gets size of the bitmap file.
    /// </summary>
    long fileSize = 0;
    /// <summary>
    /// Must be zero.
    /// </summary>
    int reserved1 = 0;
    /// <summary>
    /// Must be zero.
    /// </summary>
    int reserved2 = 0;
    /// <summary>
    /// Gets offset in bytes from the start of the file to the bitmap data.
    /// </summary>
    long dataOffset = 0;
    /// <summary>
    /// Initializes a new instance.
    /// </summary>
    BitmapFileHeader()
    {
    }

    /**
     * Writes 14 bytes in field order: 2, 4, 2, 2 and 4 bytes. The masks keep the low 16 or 32
     * bits, so sizes above 32 bits wrap. With a little-endian writer, 0x4D42 lands as the bytes
     * "BM".
     */
    void write(BinaryWriter writer) throws Exception
    {
        writer.writeShort((short)(signature & 0xFFFF));
        writer.writeInt((int)(fileSize & 0xFFFFFFFFL));
        writer.writeShort((short)(reserved1 & 0xFFFF));
        writer.writeShort((short)(reserved2 & 0xFFFF));
        writer.writeInt((int)(dataOffset & 0xFFFFFFFFL));
    }
}
