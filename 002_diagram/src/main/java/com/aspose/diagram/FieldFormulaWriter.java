/*
 * Reads a field's binary record. readSections loads the cell rows through a CellFormulaReader over
 * the same bytes. applyFormulas resolves the field value's formula, inheriting from the master
 * shape's field with the same IX when one exists.
 */
package com.aspose.diagram;

class FieldFormulaWriter extends ShapeSheetRecord
{
    private Field field;
    private byte[] data;
    private StringPropertyCollection properties;
    private BinaryDocumentReader reader;

    public FieldFormulaWriter(BinaryDocumentReader reader, Field field, byte[] data,
            StringPropertyCollection properties)
        throws Exception
    {
        super(reader, data, field.getNode(), 14);

        this.field = field;
        this.data = data;
        this.reader = reader;
        this.properties = properties;
    }

    @Override
    protected void applyFormulas()
        throws Exception
    {
        // Records shorter than 14 bytes are left without a formula value.
        if (data.length < 14)
        {
            return;
        }

        // Byte 13 is the last byte of a minimal 14-byte record. The 0xFF mask keeps values above
        // 127 positive, so a raw byte of -1 gives 255.
        int fc = data[13] & 0xFF;
        // masterField stays null when there is no context master shape or it has no fields. In
        // that case a null inherited value is passed instead of the master's.
        Field masterField = getContextMasterShape() != null && getContextMasterShape().getFields() != null
                ? getContextMasterShape().getFields().getByIX(field.getIX()) : null;
        readInheritedFormulaV(field.getValue().getUfev(), masterField == null ? null : masterField.getValue().getUfev(), 0, fc, 1);
    }

    @Override
    protected void readSections()
        throws Exception
    {
        readCell();
    }

    private void readCell()
        throws Exception
    {
        new CellFormulaReader(reader, field.getValue(), field.getNode(), data, properties, 4, 0, 14).readRows(0);
    }
}
