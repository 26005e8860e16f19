/*
 * Reads one data block from a binary stream in one of two layouts. readHeader takes a 32-bit
 * count, a 16-bit type and a payload sized from the count. readData takes a 32-bit type and a
 * 32-bit size that includes the 8 header bytes. A zero type marks an empty block. Blocks of type
 * 70 are also checked for a signature.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

public class DataBlock {
    private int length;
    private long streamLength;
    private int type;
    private byte[] data;
    private boolean valid = false;
    private BinaryStreamReader decodedReader;


    public void readHeader(BinaryStreamReader reader) throws Exception {
        streamLength = reader.readUInt32();
        type = reader.readUInt16() & 0xFFFF;
        // The count is taken unsigned, three is subtracted and the remainder is doubled: a count
        // of 10 reads (10 - 3) * 2 = 14 bytes.
        length = (int) ((streamLength & 0xFFFFFFFFL) - 3L) * 2;
        data = reader.readBytes(length);
    }

    public void readData(BinaryStreamReader reader) throws Exception {
        // With fewer than 8 bytes left, no type and size pair can be read, so the block is marked
        // empty rather than read past the end.
        if (reader.getBaseStream().getPosition() + 8 > reader.getBaseStream().getLength()) {
            type = 0;
            return;
        }

        // Get block type
        type = (int) (reader.readUInt32() & 0xFFFFFFFFL);
        streamLength = reader.readUInt32();

        // The size counts its own 8-byte header, so a value below 8 also marks the block empty.
        if ((streamLength & 0xFFFFFFFFL) < 8) {
            type = 0;
            return;
        }

        // Get block data
        length = (int) ((streamLength & 0xFFFFFFFFL) - 8);
        if (length > 0) {
            data = reader.readBytes(length);

            // Validate the block signature
            if (getType() == 70 && getLength() >= 8) {
                ByteArrayStream stream = new ByteArrayStream();
                stream.write(data, 0, getLength());
                // Writing moved the position to the end of the payload, so stepping back by its
                // length rewinds to the payload start for decodedReader.
                stream.setPosition(stream.getPosition() - getLength());
                decodedReader = new BinaryStreamReader(stream);
                // The first four bytes are skipped and only the second 32-bit value is compared;
                // decodedReader is left positioned after these 8 bytes.
                decodedReader.readInt32();
                valid = decodedReader.readInt32() == 726027589;
            }
        }
    }

    public boolean isEmpty() {
        return type == 0;
    }

    public boolean isValid() {
        return valid;
    }

    public int getLength() {
        return length;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
