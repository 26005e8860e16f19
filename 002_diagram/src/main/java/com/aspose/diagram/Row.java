package com.aspose.diagram;

/**
 * Links a row of a data record set to the shape on a page it is shown on (a RowMap or a
 * RefreshConflict entry).
 */
class Row {
    private PathNode owner;
    private int rowID;
    private int shapeID;
    private int pageID;

    public Row(PathNode parent) {
        this.owner = new PathNode("Row", parent);
    }

    public int getRowID() {
        return rowID;
    }

    public void setRowID(int value) {
        rowID = value;
    }

    public int getShapeID() {
        return shapeID;
    }

    public void setShapeID(int value) {
        shapeID = value;
    }

    public int getPageID() {
        return pageID;
    }

    public void setPageID(int value) {
        pageID = value;
    }
}
