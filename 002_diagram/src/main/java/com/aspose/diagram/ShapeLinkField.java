/*
 * Field record with type code 1. It writes a cell value into the cached transform of a shape
 * chosen by position.
 */
package com.aspose.diagram;

class ShapeLinkField extends FieldRecord {

    public ShapeLinkField(byte[] header, int headerSize, SimpleFieldsFactory fieldsFactory) {
        super(header, headerSize, fieldsFactory);
    }

    public ShapeLinkField(int headerSize, SimpleFieldsFactory fieldsFactory) {
        super(headerSize, fieldsFactory);
    }

    @Override
    protected int typeCode() {
        return 1;
    }

    @Override
    public void write(CellValue cellValue) throws Exception {
        // Uses position -1 and lets the factory resolve which shape that means.
        write(-1, cellValue);
    }

    @Override
    public void write(int position, CellValue cellValue) throws Exception {
        Shape shape = getFieldsFactory().getShapeFromContext(position);
        // With no shape for this position, the value is dropped without error.
        if (shape == null) {
            return;
        }
        cellValue.setCellIndex(getFieldKey());
        // The caller's cellValue gets this field's key as its cell index first. A deep clone is
        // then applied, so the transform does not hold the caller's object.
        shape.getCachedXForm().applyCellValue((CellValue) cellValue.deepClone());
    }
}
