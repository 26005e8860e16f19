package com.aspose.diagram;

/**
 * A "BOUND" record with code 0x40d3. It is either parsed from a buffer at an offset or created
 * without data.
 */
class BoundRecord extends ConstantWithDataBase {
    public BoundRecord(byte[] buffer, int offset) {
        super(buffer, offset, "BOUND", 0x40d3);
    }

    public BoundRecord() {
        super("BOUND", 0x40d3);
    }
}
