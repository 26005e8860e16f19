package com.aspose.diagram;

/**
 * A field in the text: the index of the field row, with the value the field shows as
 * "<fld IX='n'>value</fld>".
 */
public class Fld extends FormatTxt {
    private final int fieldIndex;

    public Fld(int fieldIndex, Shape shape) {
        super("<fld IX='" + fieldIndex + "'>" + shownValue(fieldIndex, shape) + "</fld>");
        this.fieldIndex = fieldIndex;
    }

    private static String shownValue(int fieldIndex, Shape shape) {
        if (shape == null || shape.getFields() == null) {
            return "";
        }
        Field field = shape.getFields().getByIX(fieldIndex);
        return field == null ? "" : field.getValue().getVal();
    }

    public int getFieldIndex() {
        return fieldIndex;
    }

    @Override
    void accept(ShapeTextRenderer renderer) throws Exception {
        renderer.processField(this);
    }
}
