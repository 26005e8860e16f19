package com.aspose.diagram;

/**
 * Field record with type code 15. Both constructors pass straight through to FieldRecord.
 */
class SimpleField15 extends FieldRecord {

    public SimpleField15(byte[] header, int headerSize
            , SimpleFieldsFactory fieldsFactory) {
        super(header, headerSize, fieldsFactory);
    }

    public SimpleField15(int headerSize, SimpleFieldsFactory fieldsFactory) {
        super(headerSize, fieldsFactory);
    }

    protected int typeCode() {
        return 15;
    }
}
