/*
 * Field record with type code 12. Both constructors hand their arguments straight to FieldRecord,
 * one with a header buffer and one without.
 */
package com.aspose.diagram;

class TextXFormSimpleField extends FieldRecord {

    public TextXFormSimpleField(byte[] header, int headerSize, SimpleFieldsFactory fieldsFactory) {
        super(header, headerSize, fieldsFactory);
    }

    public TextXFormSimpleField(int headerSize, SimpleFieldsFactory fieldsFactory) {
        super(headerSize, fieldsFactory);
    }

    @Override
    protected int typeCode() {
        return 12;
    }
}
