package com.aspose.diagram;

/**
 * The columns of a data record set, with the column the set is sorted by and the sort order
 * (SortAsc: 0 unset, 1 false, 2 true).
 */
class DataColumnCollection extends Collection<DataColumn> {
    private PathNode owner;
    private String sortColumn = "";
    private int sortAsc;

    public DataColumnCollection(PathNode parent) {
        this.owner = new PathNode("DataColumns", parent);
    }

    public PathNode getOwner() {
        return owner;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(String value) {
        sortColumn = value;
    }

    public int getSortAsc() {
        return sortAsc;
    }

    public void setSortAsc(int value) {
        sortAsc = value;
    }
}
