/*
 * Formula field tied to one row of a shape's cached connection list. indexSuffix gives columns 0
 * and 1 a 1-based row number, and write copies a cell value into that row when the row exists.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;

class ConnectionFormulaField extends ComplexFieldFormula {
    public ConnectionFormulaField(byte[] script, int nullTerminator, ComplexFieldsFactory factory) {
        super(script, nullTerminator, factory);
    }

    public ConnectionFormulaField(int idField, int formulaField, int charDataField, ComplexFieldsFactory factory) {
        super(idField, formulaField, charDataField, factory);
    }


    @Override
    protected String getFormatPattern() {
        return "Connections.{0}{1}";
    }


    @Override
    protected String indexSuffix() {
        switch (getColumn()) {
            case 0:
            case 1:
                // The row index is 0-based but the suffix is 1-based, so index 2 gives "3".
                return IntFormatter.format(getIndex() + 1);
            default:
                return super.indexSuffix();
        }
    }

    @Override
    public void write(CellValue val) throws Exception {
        write(-1, val);
    }

    @Override
    public void write(int id, CellValue pageSheetCell) throws Exception {
        Shape shape = getFieldFactory().getShapeFromContext(id);
        // Nothing is written when no shape is found or when the index is past the end of its
        // connection list.
        if (shape != null && shape.getCachedConnections().getCount() > getIndex()) {
            pageSheetCell.setCellIndex(getColumn());
            // The cell index is set on the caller's object first. The row then receives a deep
            // copy, so later changes to pageSheetCell do not reach it.
            shape.getCachedConnections().get(getIndex()).applyCellValue((CellValue) pageSheetCell.deepClone());
        }
    }
}
