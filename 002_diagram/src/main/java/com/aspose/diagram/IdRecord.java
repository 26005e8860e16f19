package com.aspose.diagram;

/**
 * Constant record named ID. Both constructors use the same name and id; one also reads data at
 * offset.
 */
class IdRecord extends ConstantWithDataBase {
    public IdRecord(byte[] data, int offset) {
        super(data, offset, "ID", 0x40BD);
    }

    public IdRecord() {
        super("ID", 0x40BD);
    }
}
