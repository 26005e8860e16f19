/*
 * A field record of type code 5, built through FieldRecord either by parsing a stream at a
 * position or from a number.
 */
package com.aspose.diagram;

class TypedFieldsRecord extends FieldRecord {

    public TypedFieldsRecord(byte[] stream, int position, SimpleFieldsFactory factory) {
        super(stream, position, factory);
    }

    public TypedFieldsRecord(int number, SimpleFieldsFactory factory) {
        super(number, factory);
    }

    @Override
    protected int typeCode() {
        return 5;
    }
}
