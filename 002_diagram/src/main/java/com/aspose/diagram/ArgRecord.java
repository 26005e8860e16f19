package com.aspose.diagram;

class ArgRecord extends ConstantWithDataBase {
    /**
     * The first constructor reads from data at pos; the second takes no data.
     */
    public ArgRecord(byte[] data, int pos) {
        super(data, pos, "ARG", 16615);
    }

    public ArgRecord() {
        super("ARG", 16615);
    }

}
