/*
 * Complex field for Controls cells, named Controls.{0}.{1}. write resolves the shape from the
 * context and pushes a copy of the value into each cached control whose nameIndex matches this
 * field's.
 */
package com.aspose.diagram;

class ControlsComplexField extends ComplexFieldEntry
{
    public ControlsComplexField(byte[] sourceArray, int position, ComplexFieldsFactory factory) throws Exception
    {
        super(sourceArray, position, factory);
    }
    
    @Override
    protected String getTemplate()
    {
        return "Controls.{0}.{1}";
    }
    
    @Override
    public void write(CellValue value) throws Exception
    {
        write(-1, value);
    }
    
    @Override
    public void write(int position, CellValue value) throws Exception
    {
        Shape shape = getFactory().getShapeFromContext(position);
        if (shape != null)
        {
            for (Control control : shape.getCachedControls())
            {
                // Each match gets its own deep clone, so two controls that share a nameIndex never
                // share one CellValue. The cell index is set on the passed value before it is
                // cloned.
                if (control.nameIndex == getNameIndex())
                {
                    value.setCellIndex(getRow());
                    control.applyCellValue((CellValue)value.deepClone());
                }
            }
        }
    }
}
