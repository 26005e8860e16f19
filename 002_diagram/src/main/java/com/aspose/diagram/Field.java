package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the text fields section.
 */
public class Field implements Cloneable {
    /**
     * The node of this Field in the document tree; a default Field is not written, so the node
     * reports the default state as isValid.
     */
    class FieldNode extends PathNode {
        FieldNode(PathNode parent) {
            super("Field", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private int ix = Integer.MIN_VALUE;
    private Calendar calendar = new Calendar();
    private IntValue editMode = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Value format = new Value();
    private IntValue objectKind = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue type = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue uiCat = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue uiCod = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue uiFmt = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Value value = new Value();

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Field(PathNode parent) {
        node = new FieldNode(parent);
    }

    public Field() {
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

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public IntValue getEditMode() {
        return editMode;
    }

    public Value getFormat() {
        return format;
    }

    public IntValue getObjectKind() {
        return objectKind;
    }

    public IntValue getType() {
        return type;
    }

    public IntValue getUICat() {
        return uiCat;
    }

    public IntValue getUICod() {
        return uiCod;
    }

    public IntValue getUIFmt() {
        return uiFmt;
    }

    public Value getValue() {
        return value;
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
        return del == 0 && calendar.isDefault() && editMode.isDefault() && format.isDefault() && objectKind.isDefault() && type.isDefault() && uiCat.isDefault() && uiCod.isDefault() && uiFmt.isDefault() && value.isDefault();
    }

    public Object deepClone() throws Exception {
        Field clone = (Field) clone();
        clone.node = clone.new FieldNode(node.getParent());
        clone.calendar = (Calendar) calendar.deepClone();
        clone.editMode = (IntValue) editMode.deepClone();
        clone.format = (Value) format.deepClone();
        clone.objectKind = (IntValue) objectKind.deepClone();
        clone.type = (IntValue) type.deepClone();
        clone.uiCat = (IntValue) uiCat.deepClone();
        clone.uiCod = (IntValue) uiCod.deepClone();
        clone.uiFmt = (IntValue) uiFmt.deepClone();
        clone.value = (Value) value.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
