/*
 * Groups a record set's scalar attributes, its ADO data text and its child collections. Scalar
 * fields are plain values with unchecked setters. The child collections are created with the
 * object and have no setters, so callers fill them in place through their getters.
 * DataRecordSetListReader creates each set under the collection's node and adds it only after its
 * reader finishes.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A data record set of the document: its attributes, the ADO data it was read from, its columns,
 * primary keys and the maps from its rows to shapes. The flags RowOrder, RefreshOverwriteAll and
 * RefreshNoReconciliationUI hold 0 (unset), 1 (false) or 2 (true). RelId stays null until the
 * set is given a relationship.
 */
class DataRecordSet {
    private PathNode owner;
    private int id;
    private int connectionID;
    private String command = "";
    private int options;
    private String timeRefreshed = "";
    /**
     * Starts at 0 and is stored as given; nothing here advances it when rows are added.
     */
    private int nextRowID;
    private String name = "";
    private int rowOrder;
    private int refreshOverwriteAll;
    private int refreshNoReconciliationUI;
    private int refreshInterval;
    private int replaceLinks;
    /**
     * The checksum is only stored here; nothing in this class computes or checks it.
     */
    private int checksum;
    private String relId;
    /**
     * The ADO data is held as one string, starting empty.
     */
    private String adoData = "";
    /**
     * Created eagerly and has no setter, so every set has its own comparison object from the
     * start.
     */
    private AutoLinkComparison autoLinkComparison = new AutoLinkComparison();
    private DataColumnCollection dataColumns;
    private ArrayList<String> primaryKeys = new ArrayList<String>();
    /**
     * Refresh conflicts and row maps are two separate RowCollection instances, so changing one
     * never touches the other.
     */
    private RowCollection refreshConflicts = new RowCollection();
    private RowCollection rowMaps = new RowCollection();

    public DataRecordSet(PathNode parent) {
        // owner must be assigned before the next line, because the DataColumns node is built under
        // it; swapping the two lines would pass null as the parent.
        this.owner = new PathNode("DataRecordSet", parent);
        this.dataColumns = new DataColumnCollection(owner);
    }

    public PathNode getOwner() {
        return owner;
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        id = value;
    }

    public int getConnectionID() {
        return connectionID;
    }

    public void setConnectionID(int value) {
        connectionID = value;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String value) {
        command = value;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }

    public String getTimeRefreshed() {
        return timeRefreshed;
    }

    public void setTimeRefreshed(String value) {
        timeRefreshed = value;
    }

    public int getNextRowID() {
        return nextRowID;
    }

    public void setNextRowID(int value) {
        nextRowID = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public int getRowOrder() {
        return rowOrder;
    }

    public void setRowOrder(int value) {
        rowOrder = value;
    }

    public int getRefreshOverwriteAll() {
        return refreshOverwriteAll;
    }

    public void setRefreshOverwriteAll(int value) {
        refreshOverwriteAll = value;
    }

    public int getRefreshNoReconciliationUI() {
        return refreshNoReconciliationUI;
    }

    public void setRefreshNoReconciliationUI(int value) {
        refreshNoReconciliationUI = value;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int value) {
        refreshInterval = value;
    }

    public int getReplaceLinks() {
        return replaceLinks;
    }

    public void setReplaceLinks(int value) {
        replaceLinks = value;
    }

    public int getChecksum() {
        return checksum;
    }

    public void setChecksum(int value) {
        checksum = value;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String value) {
        relId = value;
    }

    public String getADOData() {
        return adoData;
    }

    public void setADOData(String value) {
        adoData = value;
    }

    public AutoLinkComparison getAutoLinkComparison() {
        return autoLinkComparison;
    }

    public DataColumnCollection getDataColumns() {
        return dataColumns;
    }

    public ArrayList<String> getPrimaryKeys() {
        // Returns the live list rather than a copy, so keys a caller adds or removes change this
        // set directly.
        return primaryKeys;
    }

    public RowCollection getRefreshConflicts() {
        return refreshConflicts;
    }

    public RowCollection getRowMaps() {
        // Like the other collection getters, returns the same instance every time, never null.
        return rowMaps;
    }
}
