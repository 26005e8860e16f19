package com.aspose.diagram;

class CyChunk extends ConstantWithDataBase {
    /**
     * Both constructors use the name CY and the same code. Only this one takes data and an index.
     */
    public CyChunk(byte[] data, int index) {
        super(data, index, "CY", 16535);
    }

    public CyChunk() {
        super("CY", 16535);
    }
}
