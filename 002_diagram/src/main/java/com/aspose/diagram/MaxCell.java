package com.aspose.diagram;

/**
 * Named constant MAX. Both constructors pass the same name and id; one also reads data at offset.
 */
class MaxCell extends ConstantWithIdBase {
    public MaxCell(byte[] data, int offset) throws Exception {
        super(data, offset, "MAX", 0x40000009);
    }

    public MaxCell() {
        super("MAX", 0x40000009);
    }
}
