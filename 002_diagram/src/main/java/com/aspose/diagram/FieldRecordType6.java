/*
 * Field record with type code 6, constructed by parsing bytes at an offset or from a given type
 * code, both tied to a SimpleFieldsFactory owner.
 */
package com.aspose.diagram;

class FieldRecordType6 extends FieldRecord {

    @Override
    protected int typeCode() {
        return 6;
    }

    public FieldRecordType6(byte[] data, int offset, SimpleFieldsFactory owner) {
        super(data, offset, owner);
    }

    public FieldRecordType6(int typeCode, SimpleFieldsFactory owner) {
        super(typeCode, owner);
    }

}
