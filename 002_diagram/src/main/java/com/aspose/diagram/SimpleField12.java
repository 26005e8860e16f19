package com.aspose.diagram;

/**
 * Field record with type code 12. Constructors pass straight through to FieldRecord.
 */
class SimpleField12 extends FieldRecord {

    public SimpleField12(byte[] header, int headerSize, SimpleFieldsFactory fieldsFactory) {
        super(header, headerSize, fieldsFactory);
    }

    public SimpleField12(int headerSize, SimpleFieldsFactory fieldsFactory) {
        super(headerSize, fieldsFactory);
    }

    @Override
    protected int typeCode() {
        return 12;
    }
}
