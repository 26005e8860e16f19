/*
 * A complex field for Char values. Its display text comes from the pattern "Char.{0}{1}", and
 * writing stores a cell value into one entry of a shape's cached character list. The one-argument
 * write forwards sheet id -1 to the two-argument form.
 */
package com.aspose.diagram;

class CharComplexField extends ComplexFieldFormula
{
    public CharComplexField(byte[] bytes, int startIndex, ComplexFieldsFactory factory)
    {
        super(bytes, startIndex, factory);
    }

    public CharComplexField(int streamKind, int objectId, int index, ComplexFieldsFactory factory)
    {
        super(streamKind, objectId, index, factory);
    }

    @Override
    protected String getFormatPattern()
    {
        return "Char.{0}{1}";
    }

    @Override
    public void write(CellValue cellValue)
        throws Exception
    {
        write(-1, cellValue);
    }

    @Override
    public void write(int sheetId, CellValue cellValue)
        throws Exception
    {
        Shape shape = getFieldFactory().getShapeFromContext(sheetId);

        // The count check skips shapes that have no cached character entry at getIndex(). For
        // example, index 3 with a count of 3 writes nothing. The cell index is set to this field's
        // column, and a deep clone is applied rather than the caller's instance.
        if (shape != null && shape.getCachedChars().getCount() > getIndex())
        {
            cellValue.setCellIndex(getColumn());
            shape.getCachedChars().get(getIndex()).applyCellValue((CellValue) cellValue.deepClone());
        }
    }
}
