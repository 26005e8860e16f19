package com.aspose.diagram;

class FormatExRecord extends ConstantWithDataBase {

    public FormatExRecord(byte[] data, int size) {
        // Both constructors must keep the name FORMATEX and the code 16538 in step.
        super(data, size, "FORMATEX", 16538);
    }

    public FormatExRecord() {
        super("FORMATEX", 16538);
    }
}
