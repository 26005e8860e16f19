/*
 * Reads a count, a one-byte value and count+1 offsets from a BinaryReader, then loads a data block
 * whose length is the last offset minus one.
 */
package com.aspose.diagram.pdf;

public class IndirectObjectReader {
    private final BinaryReader source;
    private final int objectCount;

    private final short generation;
    private final int[] offsets;
    private final byte[] data;

    public IndirectObjectReader(BinaryReader source) throws Exception {
        this.source = source;
        // Only the low 16 bits of the int are kept as the count.
        this.objectCount = (this.source.readInt() & 0xFFFF);
        this.generation = this.source.readByte();
        this.offsets = this.source.readIntArray(generation, objectCount + 1);

        int dataLength = offsets[objectCount] - 1;
        // A last offset of 1 gives an empty data block, and any last offset below 1 throws.
        if (offsets[objectCount] < 1 || dataLength < 0) {
            throw new IllegalStateException("Invalid object offset.");
        }
        this.data = this.source.getSource().readBytes(dataLength);
    }

    public byte[] getData() {
        return data;
    }
}
