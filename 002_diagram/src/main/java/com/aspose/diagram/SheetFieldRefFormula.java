/*
 * A 9-byte formula token that refers to a named field on another shape by field key and shape ID.
 * It formats as a Sheet.N!field reference, serializes back to the byte layout it is read from, and
 * on write hands formula values to the factory to connect the field.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class SheetFieldRefFormula extends IntRange {

    private FieldsFactory factory;
    private int fieldKey;
    private int shapeId;

    public SheetFieldRefFormula(byte[] stream, int position, FieldsFactory factory, int fieldKey) {
        super(9);
        this.factory = factory;
        this.fieldKey = fieldKey;
        // The field key comes from the caller; only the shape ID is read here, from the four bytes
        // at offset 5.
        this.shapeId = ByteReader.readInt32(stream, position + 5);
    }

    public SheetFieldRefFormula(int shapeId, FieldsFactory factory, int fieldKey) {
        super(9);
        this.factory = factory;
        this.fieldKey = fieldKey;
        this.shapeId = shapeId;
    }

    @Override
    public String format(String... formulas) throws Exception {
        String name = "";
        ShapeContext shapeContext = this.factory.getContext();
        if (shapeContext.getPageSheet() != null) {
            Shape shape = shapeContext.getPageSheet().getShapes().getShape(this.shapeId);
            // If there is no page sheet or no shape with that ID, the name stays empty and the
            // result is just !field.
            if (shape != null) {
                name = "Sheet." + shape.getID();
            }
        }

        return CharRepeater.format("{0}!{1}", new Object[]{name, this.factory.fieldNameFromKey(this.fieldKey)});
    }

    @Override
    public byte[] toBytes() {
        byte[] buffer = new byte[getLength()];
        buffer[0] = 116;
        System.arraycopy(ByteConverter.getBytes(this.fieldKey), 0, buffer, 1, 4);
        System.arraycopy(ByteConverter.getBytes(this.shapeId), 0, buffer, 5, 4);
        return buffer;
    }

    @Override
    public void write(CellValue value) throws Exception {
        if (!value.isFormula()) {
            return;
        }

        this.factory.setFormulaConnect(fieldKey, shapeId, value);
    }
}
