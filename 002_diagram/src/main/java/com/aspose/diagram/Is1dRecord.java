package com.aspose.diagram;

/**
 * Constant record "IS1D" with code 16637; either construct from bytes or bare.
 */
class Is1dRecord extends ConstantWithDataBase {
    public Is1dRecord(byte[] bytes, int offset) {
        super(bytes, offset, "IS1D", 16637);
    }

    public Is1dRecord() {
        super("IS1D", 16637);
    }
}
