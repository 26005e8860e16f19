/*
 * Field over a shape's cached scratch rows: it formats itself as Scratch.{0}{1} with a one-based
 * row suffix and copies a written cell value into the matching scratch row.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;

class ShapeScratchField extends FieldWithIndexRecord {
    public ShapeScratchField(byte[] content, int position, ComplexFieldsFactory factory) throws Exception {
        super(content, position, factory);
    }

    @Override
    protected String formatPattern() {
        return "Scratch.{0}{1}";
    }

    @Override
    protected String formatPositionSuffix() {
        // Position is zero-based, so position 0 gives suffix 1.
        return IntFormatter.format(getPosition() + 1);
    }

    @Override
    public void write(CellValue value) throws Exception {
        // Uses shape id -1 and leaves the meaning of that id to the factory lookup.
        write(-1, value);
    }

    @Override
    public void write(int shapeId, CellValue value) throws Exception {
        Shape shape = getFactory().getShapeFromContext(shapeId);
        if (shape != null) {
            // The write is skipped without error when no shape is found or the position is past
            // the last cached row.
            if (shape.getCachedScratchs().getCount() > getPosition()) {
                value.setCellIndex(getSubIndex());
                // The caller's value gets this field's sub-index, but the row receives a deep
                // clone, not the caller's object.
                shape.getCachedScratchs().get(getPosition()).applyCellValue((CellValue) value.deepClone());
            }
        }

    }
}
