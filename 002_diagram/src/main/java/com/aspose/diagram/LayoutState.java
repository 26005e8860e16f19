/*
 * Mutable holder for one layout record: an id, a type, flags, a row index and an offset, plus list
 * and style members set through plain setters. Entries, extras and style start non-null, while
 * children and attributes stay null until they are set.
 */
package com.aspose.diagram;

class LayoutState {
    private int shapeId;
    private int recordType;
    private int flags;
    private int shapeRowIndex;
    private int offset;
    private java.util.ArrayList entries = new java.util.ArrayList();
    private LineFormat style = new LineFormat();
    private java.util.ArrayList children;
    private java.util.ArrayList attributes;
    private java.util.ArrayList extras = new java.util.ArrayList();

    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int value) {
        shapeId = value;
    }

    public void setRecordType(int value) {
        this.recordType = value;
    }

    public void setFlags(int value) {
        flags = value;
    }

    /**
     * The index of the metric table entry the stroke uses.
     */
    public void setShapeRowIndex(int value) {
        shapeRowIndex = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    /**
     * Returns the live list, so callers add to it in place; there is no setter to swap it for
     * another list.
     */
    public java.util.ArrayList getEntries() {
        return this.entries;
    }

    public LineFormat getStyle() {
        return style;
    }

    public void setStyle(LineFormat value) {
        style = value;
    }

    /**
     * Null until setChildren is called, so callers must check before use.
     */
    public java.util.ArrayList getChildren() {
        return children;
    }

    public void setChildren(java.util.ArrayList value) {
        children = value;
    }

    public java.util.ArrayList getAttributes() {
        return attributes;
    }

    public void setAttributes(java.util.ArrayList value) {
        attributes = value;
    }

    public java.util.ArrayList getExtras() {
        return this.extras;
    }
}
