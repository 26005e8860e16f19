package com.aspose.diagram;

/**
 * One entry of a binary index table: a sheet, a row of it and a cell of the row.
 */
class IdEntry {
    private final int sheetId;
    private final int rowId;
    private final int cellId;

    IdEntry(int sheetId, int rowId, int cellId) {
        this.sheetId = sheetId;
        this.rowId = rowId;
        this.cellId = cellId;
    }

    int getSheetId() {
        return sheetId;
    }

    int getRowId() {
        return rowId;
    }

    int getCellId() {
        return cellId;
    }
}
