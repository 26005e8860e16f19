package com.aspose.diagram;

/**
 * The data record sets of a document, with the next free ID and the ID of the active set.
 */
class DataRecordSetCollection extends Collection<DataRecordSet> {
    private PathNode node;
    private int nextId;
    private int activeRecordsetId;

    public DataRecordSetCollection(PathNode parent) {
        this.node = new PathNode("DataRecordSets", parent);
    }

    /**
     * The node new record sets of this collection are created under.
     */
    public PathNode getNode() {
        return node;
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    public int getNextId() {
        return nextId;
    }

    public void setNextId(int value) {
        nextId = value;
    }

    public int getActiveRecordsetId() {
        return activeRecordsetId;
    }

    public void setActiveRecordsetId(int value) {
        activeRecordsetId = value;
    }
}
