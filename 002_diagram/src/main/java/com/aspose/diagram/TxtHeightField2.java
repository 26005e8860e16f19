package com.aspose.diagram;

class TxtHeightField2 extends FieldWithIndexRecord {
    public TxtHeightField2(byte[] bytes, int offset, ComplexFieldsFactory factory) throws Exception {
        super(bytes, offset, factory);
    }

    @Override
    protected String formatPattern() {
        return "TxtHeight";
    }
}
