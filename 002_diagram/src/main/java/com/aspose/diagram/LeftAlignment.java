package com.aspose.diagram;

/**
 * The constant "LEFT" with code 16587. Both constructors use the same name and code.
 */
class LeftAlignment extends ConstantWithDataBase {
    public LeftAlignment(byte[] data, int offset) {
        super(data, offset, "LEFT", 16587);
    }

    public LeftAlignment() {
        super("LEFT", 16587);
    }
}
