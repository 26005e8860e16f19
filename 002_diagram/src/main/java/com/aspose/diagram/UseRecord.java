package com.aspose.diagram;

class UseRecord extends ConstantWithDataBase {

    public UseRecord(byte[] data, int size) {
        // Both constructors must keep the name USE and the code 16523 in step.
        super(data, size, "USE", 16523);
    }

    public UseRecord() {
        super("USE", 16523);
    }
}
