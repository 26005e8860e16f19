package com.aspose.diagram;

class BlockAlignment {
    // The block index is treated as an unsigned 32-bit value.
    static long toByteOffset(long blockIndex, boolean includeHeader) {
        if (includeHeader)
            return ((blockIndex & 0xffffffffL) + 1) * 512;
        else
            return (blockIndex & 0xffffffffL) * 64;
    }
    /**
     * Integer division truncates offsets inside a block. With the header, offsets below 512 give
     * -1.
     */
    static long fromByteOffset(long offset, boolean includeHeader) {
        if (includeHeader)
            return offset / 512 - 1;
        else
            return offset / 64;
    }
    // Pads the stream with 0xFFFFFFFF words up to the next 512-byte boundary.
    static void alignToBlock(com.aspose.diagram.runtime.system.io.BinaryWriter stream) throws Exception {
        // Each write adds 4 bytes. A position already on a boundary writes nothing.
        while (stream.getBaseStream().getPosition() % 512 != 0) {
            stream.writeUInt32(4294967295L);
        }
    }
}
