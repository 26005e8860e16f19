package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The events section of a shape.
 */
public class Event implements Cloneable {
    /**
     * The node of this Event in the document tree; a default Event is not written, so the node
     * reports the default state as isValid.
     */
    class EventNode extends PathNode {
        EventNode(PathNode parent) {
            super("Event", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private StrValue eventDblClick = new StrValue("");
    private StrValue eventDrop = new StrValue("");
    private StrValue eventMultiDrop = new StrValue("");
    private StrValue eventXFMod = new StrValue("");
    private StrValue theData = new StrValue("");
    private StrValue theText = new StrValue("");

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Event(PathNode parent) {
        node = new EventNode(parent);
    }

    public Event() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    public StrValue getEventDblClick() {
        return eventDblClick;
    }

    public StrValue getEventDrop() {
        return eventDrop;
    }

    public StrValue getEventMultiDrop() {
        return eventMultiDrop;
    }

    public StrValue getEventXFMod() {
        return eventXFMod;
    }

    public StrValue getTheData() {
        return theData;
    }

    public StrValue getTheText() {
        return theText;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        return del == 0 && eventDblClick.isDefault() && eventDrop.isDefault() && eventMultiDrop.isDefault() && eventXFMod.isDefault() && theData.isDefault() && theText.isDefault();
    }

    public Object deepClone() throws Exception {
        Event clone = (Event) clone();
        clone.node = clone.new EventNode(node.getParent());
        clone.eventDblClick = (StrValue) eventDblClick.deepClone();
        clone.eventDrop = (StrValue) eventDrop.deepClone();
        clone.eventMultiDrop = (StrValue) eventMultiDrop.deepClone();
        clone.eventXFMod = (StrValue) eventXFMod.deepClone();
        clone.theData = (StrValue) theData.deepClone();
        clone.theText = (StrValue) theText.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
