/*
 * Complex field for User cells, named User.{0}.{1}, built either from bytes or from row, cell and
 * format values. write resolves the shape from the position, or from -1 by default. It gives each
 * cached User row with a matching nameIndex its own clone of the value, with the cell index set to
 * this field's row.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class UserFormula extends ControlFieldBase
{
    public UserFormula(byte[] sourceArray, int position, ComplexFieldsFactory factory) throws Exception {
        super(sourceArray, position, factory);
    }

    public UserFormula(int row, int cell, int format, ComplexFieldsFactory factory, ArrayList<String> setType) {
        super(row, cell, format, factory, setType);
    }

    @Override
    protected String getNameFormat() {
        return "User.{0}.{1}";
    }

    @Override
    public void write(CellValue value) throws Exception {
        write(-1, value);
    }

    @Override
    public void write(int position, CellValue value) throws Exception {
        Shape shape = getFactory().getShapeFromContext(position);
        // With no shape found, the write does nothing.
        if (shape != null)
            for (User control : shape.getCachedUsers())
                if (control.nameIndex == getNameIndex()) {
                    value.setCellIndex(getRow());
                    control.applyCellValue((CellValue) value.deepClone());
                }
    }
}
