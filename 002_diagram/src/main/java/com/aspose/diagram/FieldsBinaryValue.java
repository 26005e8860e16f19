/*
 * A field record with type code 25. It is created either from existing bytes at a position or with
 * an empty capacity.
 */
package com.aspose.diagram;

class FieldsBinaryValue extends FieldRecord
{
    public FieldsBinaryValue(byte[] data, int pos, SimpleFieldsFactory factory)
    {
        super(data, pos, factory);
    }

    public FieldsBinaryValue(int capacity, SimpleFieldsFactory factory)
    {
        super(capacity, factory);
    }

    @Override
    protected int typeCode()
    {
        return 25;
    }
}
