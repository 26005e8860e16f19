/*
 * Holds one column's attributes as plain fields, each with a getter and a setter that stores the
 * value unchecked. Every string field starts empty and every int starts at 0. The owner node is
 * made once in the constructor and has no setter, so it is never replaced.
 */
package com.aspose.diagram;

/**
 * A column of a data record set: its IDs and labels, language, calendar, data and unit types,
 * display width and order. Mapped and Hyperlink hold 0 (unset), 1 (false) or 2 (true).
 */
class DataColumn {
    private PathNode owner;
    private String columnNameID = "";
    private String name = "";
    private String label = "";
    private String origLabel = "";
    /**
     * langID, calendar, dataType, currency and degree are raw ints stored as given; 0 is their
     * value until a setter runs.
     */
    private int langID;
    private int calendar;
    private int dataType;
    /**
     * unitType is text, unlike the int-typed attributes beside it, and starts as an empty string.
     */
    private String unitType = "";
    private int currency;
    private int degree;
    private int displayWidth;
    private int displayOrder;
    /**
     * mapped and hyperlink start at 0, the unset state; the setters accept any int, so values
     * outside 0 to 2 are kept as given.
     */
    private int mapped;
    private int hyperlink;

    public DataColumn(PathNode parent) {
        // Each column makes its own DataColumn node under the given parent, so the node records
        // where the column sits in the tree; getOwner returns that same node every time.
        this.owner = new PathNode("DataColumn", parent);
    }

    public PathNode getOwner() {
        return owner;
    }

    public String getColumnNameID() {
        return columnNameID;
    }

    public void setColumnNameID(String value) {
        columnNameID = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    public String getOrigLabel() {
        return origLabel;
    }

    public void setOrigLabel(String value) {
        origLabel = value;
    }

    public int getLangID() {
        return langID;
    }

    public void setLangID(int value) {
        langID = value;
    }

    public int getCalendar() {
        return calendar;
    }

    public void setCalendar(int value) {
        calendar = value;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int value) {
        dataType = value;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String value) {
        unitType = value;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int value) {
        currency = value;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int value) {
        degree = value;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int value) {
        displayWidth = value;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int value) {
        displayOrder = value;
    }

    public int getMapped() {
        return mapped;
    }

    public void setMapped(int value) {
        mapped = value;
    }

    public int getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(int value) {
        hyperlink = value;
    }
}
