/*
 * Field record with type code 15. Both constructors hand their arguments straight to FieldRecord,
 * one with a header buffer and one without.
 */
package com.aspose.diagram;

class ProtectionSimpleField extends FieldRecord {

    public ProtectionSimpleField(byte[] header, int headerSize
            , SimpleFieldsFactory fieldsFactory) {
        super(header, headerSize, fieldsFactory);
    }

    public ProtectionSimpleField(int headerSize, SimpleFieldsFactory fieldsFactory) {
        super(headerSize, fieldsFactory);
    }

    protected int typeCode() {
        return 15;
    }
}
