package com.aspose.diagram;

class BoundConstant extends ConstantWithIdBase {
    /**
     * Builds from data at offset and may throw; both forms share name and code.
     */
    public BoundConstant(byte[] data, int offset) throws Exception {
        super(data, offset, "BOUND", 1073742035);
    }

    public BoundConstant() {
        super("BOUND", 1073742035);
    }
}
