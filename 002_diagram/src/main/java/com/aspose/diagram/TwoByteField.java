/*
 * FieldRecord built either over an existing buffer at an offset or from an offset alone, reporting
 * type code 0x0002.
 */
package com.aspose.diagram;

class TwoByteField extends FieldRecord {

    public TwoByteField(byte[] record, int offset, SimpleFieldsFactory factory) {
        super(record, offset, factory);
    }

    public TwoByteField(int offset, SimpleFieldsFactory factory) {
        super(offset, factory);
    }

    @Override
    protected int typeCode() {
        return 0x0002;
    }
}
