package com.aspose.diagram;

class CeilingConstant extends ConstantWithDataBase {
    /**
     * Builds from data at offset; the no-argument form uses the same name and code.
     */
    public CeilingConstant(byte[] data, int offset) {
        super(data, offset, "CEILING", 16479);
    }

    public CeilingConstant() {
        super("CEILING", 16479);
    }
}
